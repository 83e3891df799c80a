/*
 * Inflates or wraps the single select form item, a LinearLayout of four text views for the chosen
 * value, description, label and required marker. The inflate overloads create the layout and
 * delegate to bind. bind finds each child by id in order and builds the holder only if all four
 * are found. Otherwise it logs the first missing id by resource name and returns null.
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
 * <p>Bind access holder for the single select view
 * </p>
 */
public final class FormItemSingleSelectBinding implements ViewBinding {
    /**
     * Root view exposed through getRoot.
     */
    @NonNull
    private final LinearLayout rootView;
    /**
     * Text view showing the selected value, distinct from the label above it.
     */
    @NonNull
    public final TextView tvFormSingleSelect;
    @NonNull
    public final TextView tvFormSingleSelectDescription;
    @NonNull
    public final TextView tvFormSingleSelectLabel;
    @NonNull
    public final TextView tvFormSingleSelectRequired;

    /**
     * Private; bind is the only caller, so fields are never null.
     */
    private FormItemSingleSelectBinding(
            @NonNull LinearLayout rootView,
            @NonNull TextView tvFormSingleSelect,
            @NonNull TextView tvFormSingleSelectDescription,
            @NonNull TextView tvFormSingleSelectLabel,
            @NonNull TextView tvFormSingleSelectRequired) {
        this.rootView = rootView;
        this.tvFormSingleSelect = tvFormSingleSelect;
        this.tvFormSingleSelectDescription = tvFormSingleSelectDescription;
        this.tvFormSingleSelectLabel = tvFormSingleSelectLabel;
        this.tvFormSingleSelectRequired = tvFormSingleSelectRequired;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates detached, with no parent to supply layout params.
     */
    @NonNull
    public static FormItemSingleSelectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FormItemSingleSelectBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // With false, inflate returns the new root itself, which bind needs; the attach, when
        // requested, is done right after.
        View root = inflater.inflate(R.layout.form_item_single_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Nullable
    public static FormItemSingleSelectBinding bind(@NonNull View rootView) {
        // Carries the id of the current lookup so that the log after a break can report it.
        int id;
        missingId: {
            // Checks run in a fixed order; if the description and required views are both missing,
            // the description id is logged because it is checked first.
            id = R.id.tv_form_single_select;
            TextView tvFormSingleSelect = ViewBindings.findChildViewById(rootView, id);
            if (tvFormSingleSelect == null) {
                break missingId;
            }

            id = R.id.tv_form_single_select_description;
            TextView tvFormSingleSelectDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvFormSingleSelectDescription == null) {
                break missingId;
            }

            id = R.id.tv_form_single_select_label;
            TextView tvFormSingleSelectLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvFormSingleSelectLabel == null) {
                break missingId;
            }

            id = R.id.tv_form_single_select_required;
            TextView tvFormSingleSelectRequired = ViewBindings.findChildViewById(rootView, id);
            if (tvFormSingleSelectRequired == null) {
                break missingId;
            }

            // The root must be a LinearLayout or this cast throws ClassCastException.
            return new FormItemSingleSelectBinding((LinearLayout) rootView, tvFormSingleSelect,
                    tvFormSingleSelectDescription, tvFormSingleSelectLabel,
                    tvFormSingleSelectRequired);
        }
        // Reached only through a break out of the labeled block.
        ErrorLog.e("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
        return null;
    }
}
