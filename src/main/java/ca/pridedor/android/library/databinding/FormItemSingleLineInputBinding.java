/*
 * Inflates or wraps the single line input form item, a LinearLayout with an EditText and text
 * views for description, label and required marker, and keeps references to each. Both inflate
 * overloads build the view and pass it to bind. bind looks up the four children in turn and
 * constructs the holder only when all are present. If one is missing, its resource name is logged
 * and bind returns null.
 */
package ca.pridedor.android.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ca.pridedor.android.ochapowace.R;

import util.ErrorLog;

/**
 * <p>Bind access holder for the single line input view
 * </p>
 */
public final class FormItemSingleLineInputBinding implements ViewBinding {
    /**
     * Root view, available through getRoot.
     */
    @NonNull
    private final LinearLayout rootView;
    /**
     * Editable single line field; callers use this reference to read or set the entered text.
     */
    @NonNull
    public final EditText etFormSingleLineInput;
    /**
     * Description view; its id follows a different naming pattern than the label and required ids,
     * so edits to the layout must keep this exact id.
     */
    @NonNull
    public final TextView tvFormSingleLineDescription;
    @NonNull
    public final TextView tvFormSingleLineInputLabel;
    @NonNull
    public final TextView tvFormSingleLineInputRequired;

    /**
     * Only bind constructs instances, so every field is non-null.
     */
    private FormItemSingleLineInputBinding(
            @NonNull LinearLayout rootView,
            @NonNull EditText etFormSingleLineInput,
            @NonNull TextView tvFormSingleLineDescription,
            @NonNull TextView tvFormSingleLineInputLabel,
            @NonNull TextView tvFormSingleLineInputRequired) {
        this.rootView = rootView;
        this.etFormSingleLineInput = etFormSingleLineInput;
        this.tvFormSingleLineDescription = tvFormSingleLineDescription;
        this.tvFormSingleLineInputLabel = tvFormSingleLineInputLabel;
        this.tvFormSingleLineInputRequired = tvFormSingleLineInputRequired;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attach.
     */
    @NonNull
    public static FormItemSingleLineInputBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FormItemSingleLineInputBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // false keeps inflate's return value as the new root instead of parent; the optional
        // attach happens separately.
        View root = inflater.inflate(R.layout.form_item_single_line_input, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Nullable
    public static FormItemSingleLineInputBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so the log after a break names the missing view.
        int id;
        missingId: {
            // Each miss breaks out at once; if the EditText is absent, none of the later children
            // are looked up.
            id = R.id.et_form_single_line_input;
            EditText etFormSingleLineInput = ViewBindings.findChildViewById(rootView, id);
            if (etFormSingleLineInput == null) {
                break missingId;
            }

            id = R.id.tv_form_single_line_description;
            TextView tvFormSingleLineDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvFormSingleLineDescription == null) {
                break missingId;
            }

            id = R.id.tv_form_single_line_input_label;
            TextView tvFormSingleLineInputLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvFormSingleLineInputLabel == null) {
                break missingId;
            }

            id = R.id.tv_form_single_line_input_required;
            TextView tvFormSingleLineInputRequired = ViewBindings.findChildViewById(rootView, id);
            if (tvFormSingleLineInputRequired == null) {
                break missingId;
            }

            // The cast expects a LinearLayout root element and throws ClassCastException
            // otherwise.
            return new FormItemSingleLineInputBinding((LinearLayout) rootView,
                    etFormSingleLineInput, tvFormSingleLineDescription, tvFormSingleLineInputLabel,
                    tvFormSingleLineInputRequired);
        }
        // Reached only after a break; a complete match has already returned.
        ErrorLog.e("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
        return null;
    }
}
