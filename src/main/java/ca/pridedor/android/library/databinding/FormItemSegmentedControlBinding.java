/*
 * Inflates or wraps the segmented control form item, a LinearLayout holding a SegmentedControl
 * with description, label and required-marker text views, and keeps typed references to them. The
 * inflate overloads create the view tree and pass its root to bind. bind finds each child by id
 * and returns a holder only if every lookup succeeds. On the first failed lookup it logs the id's
 * resource name and returns null.
 */
package ca.pridedor.android.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ca.pridedor.android.library.customViews.SegmentedControl;
import ca.pridedor.android.ochapowace.R;

import util.ErrorLog;

/**
 * <p>Bind access holder for the segmented control view
 * </p>
 */
public final class FormItemSegmentedControlBinding implements ViewBinding {
    /**
     * Root view, kept private and exposed through getRoot.
     */
    @NonNull
    private final LinearLayout rootView;
    /**
     * The SegmentedControl child; the lookup below relies on the inflated view at this id being of
     * that type.
     */
    @NonNull
    public final SegmentedControl scFormSegmentedControl;
    @NonNull
    public final TextView tvFormSegmentedControlDescription;
    @NonNull
    public final TextView tvFormSegmentedControlLabel;
    @NonNull
    public final TextView tvFormSegmentedControlRequired;

    /**
     * Called only from bind, after every child has been found.
     */
    private FormItemSegmentedControlBinding(
            @NonNull LinearLayout rootView,
            @NonNull SegmentedControl scFormSegmentedControl,
            @NonNull TextView tvFormSegmentedControlDescription,
            @NonNull TextView tvFormSegmentedControlLabel,
            @NonNull TextView tvFormSegmentedControlRequired) {
        this.rootView = rootView;
        this.scFormSegmentedControl = scFormSegmentedControl;
        this.tvFormSegmentedControlDescription = tvFormSegmentedControlDescription;
        this.tvFormSegmentedControlLabel = tvFormSegmentedControlLabel;
        this.tvFormSegmentedControlRequired = tvFormSegmentedControlRequired;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent and without attaching it to one.
     */
    @NonNull
    public static FormItemSegmentedControlBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FormItemSegmentedControlBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent gives the root proper layout params; false keeps the return value as the
        // inflated root, which bind expects, with the manual attach following.
        View root = inflater.inflate(R.layout.form_item_segmented_control, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Nullable
    public static FormItemSegmentedControlBinding bind(@NonNull View rootView) {
        // Set before every lookup, so once a break occurs it still names the child that was
        // missing.
        int id;
        missingId: {
            // The control is checked first; if it and the description are both missing, the
            // control's id is the one logged.
            id = R.id.sc_form_segmented_control;
            SegmentedControl scFormSegmentedControl = ViewBindings.findChildViewById(rootView, id);
            if (scFormSegmentedControl == null) {
                break missingId;
            }

            id = R.id.tv_form_segmented_control_description;
            TextView tvFormSegmentedControlDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvFormSegmentedControlDescription == null) {
                break missingId;
            }

            id = R.id.tv_form_segmented_control_label;
            TextView tvFormSegmentedControlLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvFormSegmentedControlLabel == null) {
                break missingId;
            }

            id = R.id.tv_form_segmented_control_required;
            TextView tvFormSegmentedControlRequired = ViewBindings.findChildViewById(rootView, id);
            if (tvFormSegmentedControlRequired == null) {
                break missingId;
            }

            // The cast requires a LinearLayout root; a different root element would throw
            // ClassCastException.
            return new FormItemSegmentedControlBinding((LinearLayout) rootView,
                    scFormSegmentedControl, tvFormSegmentedControlDescription,
                    tvFormSegmentedControlLabel, tvFormSegmentedControlRequired);
        }
        // Runs only after a break, since the success path returns inside the labeled block.
        ErrorLog.e("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
        return null;
    }
}
