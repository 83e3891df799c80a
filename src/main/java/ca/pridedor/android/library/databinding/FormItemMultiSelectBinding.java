/*
 * Inflates or wraps the multi select form item, a LinearLayout of four text views for the
 * selection, its description, its label and a required marker. The inflate overloads build the
 * layout and pass the root to bind. bind resolves each child by id in turn and constructs the
 * holder once all four are found. A missing child is logged by resource name and bind returns
 * null.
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

import ca.pridedor.android.ochapowace.R;

import util.ErrorLog;

/**
 * <p>Bind access holder for the multi select view
 * </p>
 */
public final class FormItemMultiSelectBinding implements ViewBinding {
    /**
     * Root view returned by getRoot.
     */
    @NonNull
    private final LinearLayout rootView;
    /**
     * Text view showing the selection itself, separate from the label and description views.
     */
    @NonNull
    public final TextView tvFormMultiSelect;
    @NonNull
    public final TextView tvFormMultiSelectDescription;
    @NonNull
    public final TextView tvFormMultiSelectLabel;
    @NonNull
    public final TextView tvFormMultiSelectRequired;

    /**
     * Private; bind is the only way to obtain an instance, so all fields are non-null.
     */
    private FormItemMultiSelectBinding(
            @NonNull LinearLayout rootView,
            @NonNull TextView tvFormMultiSelect,
            @NonNull TextView tvFormMultiSelectDescription,
            @NonNull TextView tvFormMultiSelectLabel,
            @NonNull TextView tvFormMultiSelectRequired) {
        this.rootView = rootView;
        this.tvFormMultiSelect = tvFormMultiSelect;
        this.tvFormMultiSelectDescription = tvFormMultiSelectDescription;
        this.tvFormMultiSelectLabel = tvFormMultiSelectLabel;
        this.tvFormMultiSelectRequired = tvFormMultiSelectRequired;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for inflating with no parent and without attaching.
     */
    @NonNull
    public static FormItemMultiSelectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FormItemMultiSelectBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // false here makes inflate hand back the new root rather than parent; the view is added to
        // parent afterwards only when attachToParent is true.
        View root = inflater.inflate(R.layout.form_item_multi_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Nullable
    public static FormItemMultiSelectBinding bind(@NonNull View rootView) {
        // Holds the id of the current lookup, so the log after a break names the failed one.
        int id;
        missingId: {
            // Lookups run top to bottom and stop at the first miss; later children are not
            // searched after a break.
            id = R.id.tv_form_multi_select;
            TextView tvFormMultiSelect = ViewBindings.findChildViewById(rootView, id);
            if (tvFormMultiSelect == null) {
                break missingId;
            }

            id = R.id.tv_form_multi_select_description;
            TextView tvFormMultiSelectDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvFormMultiSelectDescription == null) {
                break missingId;
            }

            id = R.id.tv_form_multi_select_label;
            TextView tvFormMultiSelectLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvFormMultiSelectLabel == null) {
                break missingId;
            }

            id = R.id.tv_form_multi_select_required;
            TextView tvFormMultiSelectRequired = ViewBindings.findChildViewById(rootView, id);
            if (tvFormMultiSelectRequired == null) {
                break missingId;
            }

            // Assumes the root element is a LinearLayout; any other type throws
            // ClassCastException.
            return new FormItemMultiSelectBinding((LinearLayout) rootView, tvFormMultiSelect,
                    tvFormMultiSelectDescription, tvFormMultiSelectLabel, tvFormMultiSelectRequired);
        }
        // Only reached via break, since a full match returns inside the block above.
        ErrorLog.e("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
        return null;
    }
}
