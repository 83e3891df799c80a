/*
 * Binds the dashboard alert item layout, a LinearLayout root with title and body text views, to
 * typed final fields. The inflate overloads inflate the layout and defer to bind. bind finds body,
 * then title, and if either is absent it logs the missing id's resource name and returns null.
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

public final class ItemDashboardAlertBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView body;

    @NonNull
    public final TextView title;

    /**
     * Private; only bind creates instances, after both children are found.
     */
    private ItemDashboardAlertBinding(@NonNull LinearLayout rootView, @NonNull TextView body,
            @NonNull TextView title) {
        this.rootView = rootView;
        this.body = body;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDashboardAlertBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDashboardAlertBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent supplies layout params only; addView attaches the root just when attachToParent
        // is true.
        View root = inflater.inflate(R.layout.item_dashboard_alert, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Nullable
    public static ItemDashboardAlertBinding bind(@NonNull View rootView) {
        // Breaks out on the first required child view that is missing.
        int id;
        // If body is missing, id keeps R.id.body and title is never looked up.
        missingId: {
            id = R.id.body;
            TextView body = ViewBindings.findChildViewById(rootView, id);
            if (body == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a LinearLayout.
            return new ItemDashboardAlertBinding((LinearLayout) rootView, body, title);
        }
        // Resolves the failing id to its resource name for the log, then null is returned.
        String missingId = rootView.getResources().getResourceName(id);
        ErrorLog.e("Missing required view with ID: ".concat(missingId));
        return null;
    }
}
