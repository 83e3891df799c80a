/*
 * Binds layout_emergency_intro, a ScrollView root holding two Buttons, a LinearLayout named
 * layoutButtons, two TextViews and a CircleIconView. inflate builds the tree from the resource and
 * calls bind. bind resolves the six children by ID in order and returns a new binding only if
 * every lookup succeeds. At the first missing child, handleMissingId logs its resource name and
 * bind returns null.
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
 * A ViewBinding for the layout_emergency_intro layout.
 */
public final class LayoutEmergencyIntroBinding implements ViewBinding {
    /**
     * Handed out by getRoot. It is the view given to bind, cast to ScrollView.
     */
    @NonNull
    private final ScrollView rootView;

    /**
     * Public fields are assigned only in the private constructor, so each is non-null on any
     * binding that bind returns.
     */
    @NonNull
    public final Button buttonLater;

    @NonNull
    public final Button buttonYes;

    @NonNull
    public final TextView descIntro;

    @NonNull
    public final CircleIconView iconContainer;

    @NonNull
    public final LinearLayout layoutButtons;

    @NonNull
    public final TextView titleIntro;

    private LayoutEmergencyIntroBinding(@NonNull ScrollView rootView,
            @NonNull Button buttonLater, @NonNull Button buttonYes, @NonNull TextView descIntro,
            @NonNull CircleIconView iconContainer, @NonNull LinearLayout layoutButtons,
            @NonNull TextView titleIntro) {
        this.rootView = rootView;
        this.buttonLater = buttonLater;
        this.buttonYes = buttonYes;
        this.descIntro = descIntro;
        this.iconContainer = iconContainer;
        this.layoutButtons = layoutButtons;
        this.titleIntro = titleIntro;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Inflate LayoutEmergencyIntroBinding from the given LayoutInflater.
     */
    public static LayoutEmergencyIntroBinding inflate(@NonNull LayoutInflater inflater) {
        // Calls the three-argument form with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate LayoutEmergencyIntroBinding from the given LayoutInflater.
     */
    public static LayoutEmergencyIntroBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        // The parent, when given, only supplies layout parameters during inflation. With
        // attachToRoot true the view is then added to it, which requires root to be non-null.
        View view = inflater.inflate(R.layout.layout_emergency_intro, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    /**
     * Bind LayoutEmergencyIntroBinding to an already-inflated View.
     */
    public static LayoutEmergencyIntroBinding bind(@NonNull View view) {
        // Lookups run in declaration order and stop at the first null; for example, if buttonYes
        // and layoutButtons are both missing, only buttonYes is reported.
        Button buttonLater = ViewBindings.findChildViewById(view, R.id.buttonLater);
        if (buttonLater == null) {
            return handleMissingId(view, R.id.buttonLater);
        }

        Button buttonYes = ViewBindings.findChildViewById(view, R.id.buttonYes);
        if (buttonYes == null) {
            return handleMissingId(view, R.id.buttonYes);
        }

        TextView descIntro = ViewBindings.findChildViewById(view, R.id.descIntro);
        if (descIntro == null) {
            return handleMissingId(view, R.id.descIntro);
        }

        CircleIconView iconContainer = ViewBindings.findChildViewById(view, R.id.iconContainer);
        if (iconContainer == null) {
            return handleMissingId(view, R.id.iconContainer);
        }

        LinearLayout layoutButtons = ViewBindings.findChildViewById(view, R.id.layoutButtons);
        if (layoutButtons == null) {
            return handleMissingId(view, R.id.layoutButtons);
        }

        TextView titleIntro = ViewBindings.findChildViewById(view, R.id.titleIntro);
        if (titleIntro == null) {
            return handleMissingId(view, R.id.titleIntro);
        }

        // Reached once all six children exist, and the root is cast to ScrollView here.
        return new LayoutEmergencyIntroBinding((ScrollView) view, buttonLater, buttonYes, descIntro,
            iconContainer, layoutButtons, titleIntro);
    }

    /**
     * Reports a required child view that is missing from the layout.
     */
    private static LayoutEmergencyIntroBinding handleMissingId(@NonNull View view,
            @IdRes int missingId) {
        // Names the missing view by its full resource name in the log message, then returns null
        // for bind to pass on.
        ErrorLog.e("Missing required view with ID: "
                + view.getResources().getResourceName(missingId));
        return null;
    }
}
