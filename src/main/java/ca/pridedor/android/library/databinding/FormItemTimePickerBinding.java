/*
 * Inflates or wraps the time picker form item, a LinearLayout with four text views for the time
 * value, description, label and required marker, and keeps typed references to them. The inflate
 * overloads build the layout and pass its root to bind. bind looks up each child in order and
 * returns a holder only if all exist. A missing child is logged by resource name and bind returns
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
 * <p>Bind access holder for the time picker view
 * </p>
 */
public final class FormItemTimePickerBinding implements ViewBinding {
    /**
     * Root view, available via getRoot.
     */
    @NonNull
    private final LinearLayout rootView;
    /**
     * Text view holding the time value, separate from the label and description.
     */
    @NonNull
    public final TextView tvFormTimePicker;
    @NonNull
    public final TextView tvFormTimePickerDescription;
    @NonNull
    public final TextView tvFormTimePickerLabel;
    @NonNull
    public final TextView tvFormTimePickerRequired;

    /**
     * Only bind calls this, after all four children have been found.
     */
    private FormItemTimePickerBinding(
            @NonNull LinearLayout rootView,
            @NonNull TextView tvFormTimePicker,
            @NonNull TextView tvFormTimePickerDescription,
            @NonNull TextView tvFormTimePickerLabel,
            @NonNull TextView tvFormTimePickerRequired) {
        this.rootView = rootView;
        this.tvFormTimePicker = tvFormTimePicker;
        this.tvFormTimePickerDescription = tvFormTimePickerDescription;
        this.tvFormTimePickerLabel = tvFormTimePickerLabel;
        this.tvFormTimePickerRequired = tvFormTimePickerRequired;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching.
     */
    @NonNull
    public static FormItemTimePickerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FormItemTimePickerBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent gives correct layout params; false keeps the inflated root as the return
        // value for bind, and attaching follows only when asked.
        View root = inflater.inflate(R.layout.form_item_time_picker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Nullable
    public static FormItemTimePickerBinding bind(@NonNull View rootView) {
        // Updated before each lookup, so it names the failed child once a break occurs.
        int id;
        missingId: {
            // The first missing child ends the search; children after it are not looked up.
            id = R.id.tv_form_time_picker;
            TextView tvFormTimePicker = ViewBindings.findChildViewById(rootView, id);
            if (tvFormTimePicker == null) {
                break missingId;
            }

            id = R.id.tv_form_time_picker_description;
            TextView tvFormTimePickerDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvFormTimePickerDescription == null) {
                break missingId;
            }

            id = R.id.tv_form_time_picker_label;
            TextView tvFormTimePickerLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvFormTimePickerLabel == null) {
                break missingId;
            }

            id = R.id.tv_form_time_picker_required;
            TextView tvFormTimePickerRequired = ViewBindings.findChildViewById(rootView, id);
            if (tvFormTimePickerRequired == null) {
                break missingId;
            }

            // Requires a LinearLayout root; another type throws ClassCastException.
            return new FormItemTimePickerBinding((LinearLayout) rootView, tvFormTimePicker,
                    tvFormTimePickerDescription, tvFormTimePickerLabel, tvFormTimePickerRequired);
        }
        // Only runs after a break; the full resource name shows which child id was not found.
        ErrorLog.e("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
        return null;
    }
}
