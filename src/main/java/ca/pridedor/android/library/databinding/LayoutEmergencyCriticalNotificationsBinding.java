/*
 * Binds the layout_emergency_critical_notifications layout, a ScrollView root holding a Button,
 * three TextViews, a CircleIconView and a LinearLayout. inflate creates the tree and passes it to
 * bind. bind checks the six children by ID in a fixed order and builds the binding only when every
 * one is found. The first missing child is logged by resource name through handleMissingId, and
 * bind then returns null, which inflate also returns.
 */
package ca.pridedor.android.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ca.pridedor.android.library.customViews.CircleIconView;
import ca.pridedor.android.ochapowace.R;

import util.ErrorLog;

/**
 * A ViewBinding for the layout_emergency_critical_notifications layout.
 */
public final class LayoutEmergencyCriticalNotificationsBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind casts the given view to ScrollView, so a root of any other type
     * raises ClassCastException.
     */
    @NonNull
    private final ScrollView rootView;

    /**
     * Like the other public fields, it is set once in the constructor from a lookup that
     * succeeded, so it is never null on a built binding.
     */
    @NonNull
    public final Button buttonGoToSettings;

    @NonNull
    public final TextView descCritical;

    @NonNull
    public final CircleIconView iconContainer;

    @NonNull
    public final TextView steps;

    @NonNull
    public final LinearLayout stepsCard;

    @NonNull
    public final TextView titleCritical;

    private LayoutEmergencyCriticalNotificationsBinding(@NonNull ScrollView rootView,
            @NonNull Button buttonGoToSettings, @NonNull TextView descCritical,
            @NonNull CircleIconView iconContainer, @NonNull TextView steps,
            @NonNull LinearLayout stepsCard, @NonNull TextView titleCritical) {
        this.rootView = rootView;
        this.buttonGoToSettings = buttonGoToSettings;
        this.descCritical = descCritical;
        this.iconContainer = iconContainer;
        this.steps = steps;
        this.stepsCard = stepsCard;
        this.titleCritical = titleCritical;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Inflate LayoutEmergencyCriticalNotificationsBinding from the given LayoutInflater.
     */
    public static LayoutEmergencyCriticalNotificationsBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Uses no parent, so the root is detached and has no layout parameters supplied by a
        // parent.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate LayoutEmergencyCriticalNotificationsBinding from the given LayoutInflater.
     */
    public static LayoutEmergencyCriticalNotificationsBinding inflate(
            @NonNull LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // attachToRoot is passed as false so that inflation only borrows root's layout parameters.
        // The explicit addView below does the attaching and needs root to be non-null.
        View view = inflater.inflate(R.layout.layout_emergency_critical_notifications, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    /**
     * Bind LayoutEmergencyCriticalNotificationsBinding to an already-inflated View.
     */
    public static LayoutEmergencyCriticalNotificationsBinding bind(@NonNull View view) {
        // Each lookup returns on the first null; for example, if both descCritical and
        // titleCritical are missing, only descCritical is logged.
        Button buttonGoToSettings = ViewBindings.findChildViewById(view, R.id.buttonGoToSettings);
        if (buttonGoToSettings == null) {
            return handleMissingId(view, R.id.buttonGoToSettings);
        }

        TextView descCritical = ViewBindings.findChildViewById(view, R.id.descCritical);
        if (descCritical == null) {
            return handleMissingId(view, R.id.descCritical);
        }

        CircleIconView iconContainer = ViewBindings.findChildViewById(view, R.id.iconContainer);
        if (iconContainer == null) {
            return handleMissingId(view, R.id.iconContainer);
        }

        TextView steps = ViewBindings.findChildViewById(view, R.id.steps);
        if (steps == null) {
            return handleMissingId(view, R.id.steps);
        }

        LinearLayout stepsCard = ViewBindings.findChildViewById(view, R.id.stepsCard);
        if (stepsCard == null) {
            return handleMissingId(view, R.id.stepsCard);
        }

        TextView titleCritical = ViewBindings.findChildViewById(view, R.id.titleCritical);
        if (titleCritical == null) {
            return handleMissingId(view, R.id.titleCritical);
        }

        // All six children are present by this point, and the root cast is the last step.
        return new LayoutEmergencyCriticalNotificationsBinding((ScrollView) view, buttonGoToSettings,
            descCritical, iconContainer, steps, stepsCard, titleCritical);
    }

    /**
     * Reports a required child view that is missing from the layout.
     */
    private static LayoutEmergencyCriticalNotificationsBinding handleMissingId(@NonNull View view,
            @IdRes int missingId) {
        // The integer ID becomes its full resource name in the message, and null is returned as
        // bind's result.
        ErrorLog.e("Missing required view with ID: "
                + view.getResources().getResourceName(missingId));
        return null;
    }
}
