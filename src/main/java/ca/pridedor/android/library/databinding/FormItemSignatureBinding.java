/*
 * Inflates or wraps the signature form item, a LinearLayout with a signature preview image and
 * text views for the signature, description, label and required marker. The inflate overloads
 * build the layout and hand its root to bind. bind looks up the five children in a fixed order and
 * creates the holder only if all exist. If any is missing, it logs the id of the first missing one
 * and returns null.
 */
package ca.pridedor.android.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ca.pridedor.android.ochapowace.R;

import util.ErrorLog;

/**
 * <p>Bind access holder for the signature view
 * </p>
 */
public final class FormItemSignatureBinding implements ViewBinding {
    /**
     * Root view of the signature item, exposed via getRoot.
     */
    @NonNull
    private final LinearLayout rootView;
    /**
     * ImageView meant for a preview of the signature, kept apart from the tvFormSignature text
     * view.
     */
    @NonNull
    public final ImageView ivFormSignaturePreview;
    @NonNull
    public final TextView tvFormSignature;
    @NonNull
    public final TextView tvFormSignatureDescription;
    @NonNull
    public final TextView tvFormSignatureLabel;
    @NonNull
    public final TextView tvFormSignatureRequired;

    /**
     * Private, so a holder exists only after bind has found all five children.
     */
    private FormItemSignatureBinding(
            @NonNull LinearLayout rootView,
            @NonNull ImageView ivFormSignaturePreview,
            @NonNull TextView tvFormSignature,
            @NonNull TextView tvFormSignatureDescription,
            @NonNull TextView tvFormSignatureLabel,
            @NonNull TextView tvFormSignatureRequired) {
        this.rootView = rootView;
        this.ivFormSignaturePreview = ivFormSignaturePreview;
        this.tvFormSignature = tvFormSignature;
        this.tvFormSignatureDescription = tvFormSignatureDescription;
        this.tvFormSignatureLabel = tvFormSignatureLabel;
        this.tvFormSignatureRequired = tvFormSignatureRequired;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Detached inflation with no parent.
     */
    @NonNull
    public static FormItemSignatureBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FormItemSignatureBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // false makes inflate return the inflated root rather than parent, so bind always receives
        // the LinearLayout; attaching is handled just after.
        View root = inflater.inflate(R.layout.form_item_signature, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Nullable
    public static FormItemSignatureBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up, so the log can name the one that failed.
        int id;
        missingId: {
            // The preview image is checked first; if it and the label are both absent, only the
            // preview's id is logged because the first break ends the search.
            id = R.id.iv_form_signature_preview;
            ImageView ivFormSignaturePreview = ViewBindings.findChildViewById(rootView, id);
            if (ivFormSignaturePreview == null) {
                break missingId;
            }

            id = R.id.tv_form_signature;
            TextView tvFormSignature = ViewBindings.findChildViewById(rootView, id);
            if (tvFormSignature == null) {
                break missingId;
            }

            id = R.id.tv_form_signature_description;
            TextView tvFormSignatureDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvFormSignatureDescription == null) {
                break missingId;
            }

            id = R.id.tv_form_signature_label;
            TextView tvFormSignatureLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvFormSignatureLabel == null) {
                break missingId;
            }

            id = R.id.tv_form_signature_required;
            TextView tvFormSignatureRequired = ViewBindings.findChildViewById(rootView, id);
            if (tvFormSignatureRequired == null) {
                break missingId;
            }

            // Assumes a LinearLayout root; another root type throws ClassCastException.
            return new FormItemSignatureBinding((LinearLayout) rootView, ivFormSignaturePreview,
                    tvFormSignature, tvFormSignatureDescription, tvFormSignatureLabel,
                    tvFormSignatureRequired);
        }
        // Reached only when a lookup breaks out of the block; the resource name identifies the
        // missing child.
        ErrorLog.e("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
        return null;
    }
}
