/*
 * Inflates or wraps the form header layout, a LinearLayout holding a header title, a description
 * and a padding view, and keeps direct references to those children. Both inflate overloads build
 * the view and pass it to bind. bind looks up each child by id and builds the holder only when all
 * three are present. If one is missing, it logs that id's resource name and returns null.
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
 * <p>Bind access holder for the form header view
 * </p>
 */
public final class FormItemHeaderBinding implements ViewBinding {
    /**
     * Root of the header layout; kept private and exposed only through getRoot, which ViewBinding
     * requires.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView tvFormHeader;
    @NonNull
    public final TextView tvFormHeaderDescription;
    @NonNull
    public final View vFormHeaderDescriptionPadding;

    /**
     * Private, so instances come only from bind, after every child lookup has succeeded.
     */
    private FormItemHeaderBinding(
            @NonNull LinearLayout rootView,
            @NonNull TextView tvFormHeader,
            @NonNull TextView tvFormHeaderDescription,
            @NonNull View vFormHeaderDescriptionPadding) {
        this.rootView = rootView;
        this.tvFormHeader = tvFormHeader;
        this.tvFormHeaderDescription = tvFormHeaderDescription;
        this.vFormHeaderDescriptionPadding = vFormHeaderDescriptionPadding;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Convenience overload: no parent and no attach, so the root gets no layout params from a
     * container.
     */
    @NonNull
    public static FormItemHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FormItemHeaderBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent lets the inflater build matching layout params, while false makes inflate
        // return the new root itself rather than parent, which is the view bind must receive;
        // attaching is done by hand below.
        View root = inflater.inflate(R.layout.form_item_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Nullable
    public static FormItemHeaderBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that after a break it still holds the id whose
        // lookup failed.
        int id;
        // Any break skips the return at the end of the block and falls through to the logging
        // below; the block never ends normally because it returns.
        missingId: {
            id = R.id.tv_form_header;
            TextView tvFormHeader = ViewBindings.findChildViewById(rootView, id);
            if (tvFormHeader == null) {
                break missingId;
            }

            id = R.id.tv_form_header_description;
            TextView tvFormHeaderDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvFormHeaderDescription == null) {
                break missingId;
            }

            id = R.id.v_form_header_description_padding;
            View vFormHeaderDescriptionPadding = ViewBindings.findChildViewById(rootView, id);
            if (vFormHeaderDescriptionPadding == null) {
                break missingId;
            }

            // The cast assumes the layout's root element is a LinearLayout; another root type
            // would throw ClassCastException here.
            return new FormItemHeaderBinding((LinearLayout) rootView, tvFormHeader,
                    tvFormHeaderDescription, vFormHeaderDescriptionPadding);
        }
        // getResourceName turns the numeric id into its full resource name so the log says which
        // view was absent.
        ErrorLog.e("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
        return null;
    }
}
