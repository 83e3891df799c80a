/*
 * Wraps the layout_dashboard_view_pager layout, a FrameLayout root holding one RecyclerView.
 * inflate builds the tree from its resource and passes it to bind. bind finds the RecyclerView by
 * ID and returns a binding that holds it. If the RecyclerView is missing, bind logs the ID through
 * handleMissingId and returns null.
 */
package ca.pridedor.android.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ca.pridedor.android.ochapowace.R;

import util.ErrorLog;

/**
 * A ViewBinding for the layout_dashboard_view_pager layout.
 */
public final class LayoutDashboardViewPagerBinding implements ViewBinding {
    /**
     * The FrameLayout root handed out by getRoot.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RecyclerView dashboardRecyclerview;

    private LayoutDashboardViewPagerBinding(@NonNull FrameLayout rootView,
            @NonNull RecyclerView dashboardRecyclerview) {
        this.rootView = rootView;
        this.dashboardRecyclerview = dashboardRecyclerview;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflate LayoutDashboardViewPagerBinding from the given LayoutInflater.
     */
    public static LayoutDashboardViewPagerBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is supplied, so the view is detached and gets no layout parameters from a
        // container.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate LayoutDashboardViewPagerBinding from the given LayoutInflater.
     */
    public static LayoutDashboardViewPagerBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the new view is added to root below, so root must be non-null in
        // that case.
        View view = inflater.inflate(R.layout.layout_dashboard_view_pager, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    /**
     * Bind LayoutDashboardViewPagerBinding to an already-inflated View.
     */
    public static LayoutDashboardViewPagerBinding bind(@NonNull View view) {
        // The RecyclerView is searched for among the view's descendants. When it is absent, no
        // binding is built and null is returned.
        RecyclerView dashboardRecyclerview = ViewBindings.findChildViewById(view, R.id.dashboard_recyclerview);
        if (dashboardRecyclerview == null) {
            return handleMissingId(view, R.id.dashboard_recyclerview);
        }

        return new LayoutDashboardViewPagerBinding((FrameLayout) view, dashboardRecyclerview);
    }

    /**
     * Reports a required child view that is missing from the layout.
     */
    private static LayoutDashboardViewPagerBinding handleMissingId(@NonNull View view,
            @IdRes int missingId) {
        // Resolves the numeric ID to its resource name for the logged message before returning
        // null.
        ErrorLog.e("Missing required view with ID: "
                + view.getResources().getResourceName(missingId));
        return null;
    }
}
