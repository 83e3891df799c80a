/*
 * Binds the contact list item layout, a ConstraintLayout root holding header and body text views
 * and a guideline. inflate inflates the layout and passes its root to bind. bind finds body,
 * guideline and header in that order and builds the binding only if all three exist. Otherwise it
 * logs the resource name of the first missing one and returns null. The root doubles as
 * contactCell.
 */
package ca.pridedor.android.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ca.pridedor.android.ochapowace.R;

import util.ErrorLog;

public final class ItemContactBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView body;

    /**
     * Same object as the root; it is taken from the root rather than found as a child.
     */
    @NonNull
    public final ConstraintLayout contactCell;

    @NonNull
    public final Guideline guideline;

    @NonNull
    public final TextView header;

    private ItemContactBinding(@NonNull ConstraintLayout rootView, @NonNull TextView body,
            @NonNull ConstraintLayout contactCell, @NonNull Guideline guideline,
            @NonNull TextView header) {
        this.rootView = rootView;
        this.body = body;
        this.contactCell = contactCell;
        this.guideline = guideline;
        this.header = header;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemContactBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemContactBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent supplies layout params only; addView attaches the root just when attachToParent
        // is true.
        View root = inflater.inflate(R.layout.item_contact, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Nullable
    public static ItemContactBinding bind(@NonNull View rootView) {
        // Breaks out on the first required child view that is missing.
        int id;
        missingId: {
            id = R.id.body;
            TextView body = ViewBindings.findChildViewById(rootView, id);
            if (body == null) {
                break missingId;
            }

            // Taken from the root without a lookup, so it can never cause a break; a root of
            // another type throws ClassCastException here.
            ConstraintLayout contactCell = (ConstraintLayout) rootView;

            // The guideline is looked up like any other child, so a layout without it fails the
            // whole bind.
            id = R.id.guideline;
            Guideline guideline = ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }

            id = R.id.header;
            TextView header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            // rootView and contactCell are passed as the same reference.
            return new ItemContactBinding((ConstraintLayout) rootView, body, contactCell, guideline, header);
        }
        String missingId = rootView.getResources().getResourceName(id);
        ErrorLog.e("Missing required view with ID: ".concat(missingId));
        return null;
    }
}
