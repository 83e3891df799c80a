/*
 * Inflates the fragment_dashboard_liked layout, or wraps a view already inflated from it, and
 * exposes a RecyclerView and a SwipeRefreshLayout under a LinearLayout root. Each inflate overload
 * hands the root to bind. bind finds both children by ID and calls the private constructor only
 * when both are present. Otherwise it logs the missing ID and returns null.
 */
package ca.pridedor.android.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ca.pridedor.android.ochapowace.R;

import util.ErrorLog;

public final class FragmentDashboardLikedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView dashboardLikedRecyclerview;

  @NonNull
  public final SwipeRefreshLayout dashboardLikedSwipeRefresh;

  /**
   * Only bind calls this, after confirming that both views were found.
   */
  private FragmentDashboardLikedBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView dashboardLikedRecyclerview,
      @NonNull SwipeRefreshLayout dashboardLikedSwipeRefresh) {
    this.rootView = rootView;
    this.dashboardLikedRecyclerview = dashboardLikedRecyclerview;
    this.dashboardLikedSwipeRefresh = dashboardLikedSwipeRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDashboardLikedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDashboardLikedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the root itself because attachToRoot is false. addView attaches it only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_dashboard_liked, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDashboardLikedBinding bind(@NonNull View rootView) {
    int id;
    // The RecyclerView is checked first. If both IDs are missing, dashboard_liked_recyclerview is
    // the one reported.
    missingId: {
      id = R.id.dashboard_liked_recyclerview;
      RecyclerView dashboardLikedRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (dashboardLikedRecyclerview == null) {
        break missingId;
      }

      id = R.id.dashboard_liked_swipe_refresh;
      SwipeRefreshLayout dashboardLikedSwipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (dashboardLikedSwipeRefresh == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout. Any other type throws
      // ClassCastException here.
      return new FragmentDashboardLikedBinding((LinearLayout) rootView,
          dashboardLikedRecyclerview, dashboardLikedSwipeRefresh);
    }
    // id still holds whichever lookup failed. Its resource name is logged and null is returned
    // instead of a binding.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLog.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
