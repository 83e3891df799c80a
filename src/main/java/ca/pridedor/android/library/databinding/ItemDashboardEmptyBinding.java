/*
 * Binds the empty-dashboard item layout, a RelativeLayout root holding a single text view. inflate
 * inflates the layout and passes the root to bind. bind returns a binding only if that text view
 * is found, and otherwise it logs the view's resource name and returns null.
 */
package ca.pridedor.android.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ca.pridedor.android.ochapowace.R;

import util.ErrorLog;

public final class ItemDashboardEmptyBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView itemFeedEmpty;

    /**
     * Only reached through bind, once itemFeedEmpty has been found.
     */
    private ItemDashboardEmptyBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView itemFeedEmpty) {
        this.rootView = rootView;
        this.itemFeedEmpty = itemFeedEmpty;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDashboardEmptyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDashboardEmptyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent supplies layout params only; the root is added to parent just when attachToParent
        // is true.
        View root = inflater.inflate(R.layout.item_dashboard_empty, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Nullable
    public static ItemDashboardEmptyBinding bind(@NonNull View rootView) {
        // Breaks out when the required child view is missing.
        int id;
        // With one required view, id is always R.id.item_feed_empty when control leaves the block.
        missingId: {
            id = R.id.item_feed_empty;
            TextView itemFeedEmpty = ViewBindings.findChildViewById(rootView, id);
            if (itemFeedEmpty == null) {
                break missingId;
            }

            // The cast requires the root to be a RelativeLayout and throws ClassCastException
            // otherwise.
            return new ItemDashboardEmptyBinding((RelativeLayout) rootView, itemFeedEmpty);
        }
        // The logged name is always that of the single required view, and null follows.
        String missingId = rootView.getResources().getResourceName(id);
        ErrorLog.e("Missing required view with ID: ".concat(missingId));
        return null;
    }
}
