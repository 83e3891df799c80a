/*
 * Inflates or wraps the multi line input form item, a LinearLayout with an EditText plus
 * description, label and required-marker text views, and holds typed references to them. The
 * inflate overloads create the layout and delegate to bind. bind checks the four children in a
 * fixed order and builds the holder only if all are found. Otherwise it logs the first absent id
 * and returns null.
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
 * <p>Bind access holder for the multi line text input
 * </p>
 */
public final class FormItemMultiLineInputBinding implements ViewBinding {
    /**
     * Root view, private and reached through getRoot.
     */
    @NonNull
    private final LinearLayout rootView;
    /**
     * Editable multi line field; callers read and write its text directly through this public
     * reference.
     */
    @NonNull
    public final EditText etFormMultiLineInput;
    @NonNull
    public final TextView tvFormMultiLineInputDescription;
    @NonNull
    public final TextView tvFormMultiLineInputLabel;
    @NonNull
    public final TextView tvFormMultiLineInputRequired;

    /**
     * Only bind calls this, so each field is non-null when an instance exists.
     */
    private FormItemMultiLineInputBinding(
            @NonNull LinearLayout rootView,
            @NonNull EditText etFormMultiLineInput,
            @NonNull TextView tvFormMultiLineInputDescription,
            @NonNull TextView tvFormMultiLineInputLabel,
            @NonNull TextView tvFormMultiLineInputRequired) {
        this.rootView = rootView;
        this.etFormMultiLineInput = etFormMultiLineInput;
        this.tvFormMultiLineInputDescription = tvFormMultiLineInputDescription;
        this.tvFormMultiLineInputLabel = tvFormMultiLineInputLabel;
        this.tvFormMultiLineInputRequired = tvFormMultiLineInputRequired;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates detached with no parent, so the root's layout params come from the XML alone.
     */
    @NonNull
    public static FormItemMultiLineInputBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FormItemMultiLineInputBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToParent is not passed to the inflater; false keeps the returned view as the
        // inflated root so bind gets the LinearLayout, and the optional attach happens next.
        View root = inflater.inflate(R.layout.form_item_multi_line_input, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Nullable
    public static FormItemMultiLineInputBinding bind(@NonNull View rootView) {
        // Updated before each lookup, so after a break it names the view that was not found.
        int id;
        missingId: {
            // Order of lookups decides which id is reported: if both the label and the required
            // marker are missing, the label is checked first and is the one logged.
            id = R.id.et_form_multi_line_input;
            EditText etFormMultiLineInput = ViewBindings.findChildViewById(rootView, id);
            if (etFormMultiLineInput == null) {
                break missingId;
            }

            id = R.id.tv_form_multi_line_input_description;
            TextView tvFormMultiLineInputDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvFormMultiLineInputDescription == null) {
                break missingId;
            }

            id = R.id.tv_form_multi_line_input_label;
            TextView tvFormMultiLineInputLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvFormMultiLineInputLabel == null) {
                break missingId;
            }

            id = R.id.tv_form_multi_line_input_required;
            TextView tvFormMultiLineInputRequired = ViewBindings.findChildViewById(rootView, id);
            if (tvFormMultiLineInputRequired == null) {
                break missingId;
            }

            // The cast relies on the layout's root being a LinearLayout; otherwise it throws
            // ClassCastException.
            return new FormItemMultiLineInputBinding((LinearLayout) rootView, etFormMultiLineInput,
                    tvFormMultiLineInputDescription, tvFormMultiLineInputLabel,
                    tvFormMultiLineInputRequired);
        }
        // Reached only through a break; the message carries the full resource name of the missing
        // id.
        ErrorLog.e("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
        return null;
    }
}
