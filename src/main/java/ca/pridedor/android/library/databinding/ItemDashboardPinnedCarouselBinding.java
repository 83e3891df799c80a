/*
 * Wraps the item_dashboard_pinned_carousel layout, whose LinearLayout root must contain an
 * OuterRecyclerView at recycler_view. inflate builds the detached root, adds it to the parent on
 * request and passes it to bind. bind returns the binding, or logs the id's name and returns null
 * when that view is absent.
 */
package ca.pridedor.android.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ca.pridedor.android.library.customViews.OuterRecyclerView;
import ca.pridedor.android.ochapowace.R;

import util.ErrorLog;

public final class ItemDashboardPinnedCarouselBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    /**
     * The only child field; bind fills it from the recycler_view id.
     */
    @NonNull
    public final OuterRecyclerView recyclerView;

    private ItemDashboardPinnedCarouselBinding(
        @NonNull LinearLayout rootView,
        @NonNull OuterRecyclerView recyclerView
    ) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDashboardPinnedCarouselBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDashboardPinnedCarouselBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated against parent without attaching, so the root gets layout params that fit the
        // parent. attachToParent true then requires a non-null parent.
        View root = inflater.inflate(R.layout.item_dashboard_pinned_carousel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDashboardPinnedCarouselBinding bind(@NonNull View rootView) {
        // Looks up the required child; if it is missing, it is reported by its id.
        int id;
        missingId: {
            id = R.id.recycler_view;
            OuterRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // The cast requires the layout's top view to be a LinearLayout.
            return new ItemDashboardPinnedCarouselBinding((LinearLayout) rootView, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        ErrorLog.e("Missing required view with ID: ".concat(missingId));
        // Null tells the caller the recycler_view id was not found under the root.
        return null;
    }
}
