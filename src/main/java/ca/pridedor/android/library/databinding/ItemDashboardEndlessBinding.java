/*
 * Binds the endless dashboard footer item layout: a FrameLayout root with end-of-feed and loading
 * layouts, a progress bar and an end-of-feed text view. Either inflate overload inflates the
 * layout and hands the root to bind. bind looks up the four children in a fixed order and builds
 * the binding only if all are present. Otherwise it logs the first missing id's resource name and
 * returns null.
 */
package ca.pridedor.android.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ca.pridedor.android.ochapowace.R;

import util.ErrorLog;

public final class ItemDashboardEndlessBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout llEndFeed;

    @NonNull
    public final LinearLayout llLoading;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView tvEndFeed;

    /**
     * Private; bind calls it only after all four children are found, and it stores the references
     * without checks.
     */
    private ItemDashboardEndlessBinding(@NonNull FrameLayout rootView,
            @NonNull LinearLayout llEndFeed, @NonNull LinearLayout llLoading,
            @NonNull ProgressBar progressBar, @NonNull TextView tvEndFeed) {
        this.rootView = rootView;
        this.llEndFeed = llEndFeed;
        this.llLoading = llLoading;
        this.progressBar = progressBar;
        this.tvEndFeed = tvEndFeed;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDashboardEndlessBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDashboardEndlessBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent supplies layout params only; addView attaches the root just when attachToParent
        // is true.
        View root = inflater.inflate(R.layout.item_dashboard_endless, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Nullable
    public static ItemDashboardEndlessBinding bind(@NonNull View rootView) {
        // Breaks out on the first required child view that is missing.
        int id;
        // Lookups run ll_end_feed, ll_loading, progressBar, tv_end_feed; if ll_loading and
        // tv_end_feed are both missing, only ll_loading is reported, because the block exits at
        // its null.
        missingId: {
            id = R.id.ll_end_feed;
            LinearLayout llEndFeed = ViewBindings.findChildViewById(rootView, id);
            if (llEndFeed == null) {
                break missingId;
            }

            id = R.id.ll_loading;
            LinearLayout llLoading = ViewBindings.findChildViewById(rootView, id);
            if (llLoading == null) {
                break missingId;
            }

            // The id is R.id.progressBar as written, in camel case unlike its neighbours, so a
            // rename in the layout must match it exactly.
            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.tv_end_feed;
            TextView tvEndFeed = ViewBindings.findChildViewById(rootView, id);
            if (tvEndFeed == null) {
                break missingId;
            }

            // The cast requires a FrameLayout root; every child argument is non-null here.
            return new ItemDashboardEndlessBinding((FrameLayout) rootView, llEndFeed, llLoading,
                    progressBar, tvEndFeed);
        }
        // Resource name of the id held when the block was left.
        String missingId = rootView.getResources().getResourceName(id);
        ErrorLog.e("Missing required view with ID: ".concat(missingId));
        // Null also reaches callers of both inflate overloads.
        return null;
    }
}
