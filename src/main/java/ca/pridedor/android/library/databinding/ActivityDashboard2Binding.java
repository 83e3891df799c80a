/*
 * Gives typed access to the views of the activity_dashboard2 layout. Both inflate overloads build
 * the view tree and pass its root to bind. bind looks up each required child by id in a fixed
 * order and constructs the holder only when every lookup succeeds. On the first miss it reports
 * that id's resource name and returns null.
 */
package ca.pridedor.android.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ca.pridedor.android.library.customViews.SwipeableNavBarContainer;
import ca.pridedor.android.library.customViews.Toolbar;
import ca.pridedor.android.ochapowace.R;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import util.ErrorLog;

public final class ActivityDashboard2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomNavigationView dashboardBottomNav;

  /**
   * Not a child: bind casts the root itself into this field, so it is the same object as rootView
   * and has no lookup that can fail.
   */
  @NonNull
  public final ConstraintLayout dashboardRoot;

  @NonNull
  public final Toolbar dashboardToolbar;

  @NonNull
  public final FrameLayout fragmentController;

  @NonNull
  public final SwipeableNavBarContainer navBarContainer;

  private ActivityDashboard2Binding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationView dashboardBottomNav, @NonNull ConstraintLayout dashboardRoot,
      @NonNull Toolbar dashboardToolbar, @NonNull FrameLayout fragmentController,
      @NonNull SwipeableNavBarContainer navBarContainer) {
    this.rootView = rootView;
    this.dashboardBottomNav = dashboardBottomNav;
    this.dashboardRoot = dashboardRoot;
    this.dashboardToolbar = dashboardToolbar;
    this.fragmentController = fragmentController;
    this.navBarContainer = navBarContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDashboard2Binding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach request, so the returned root is detached and the caller must
    // add it, for example through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDashboard2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; parent only supplies layout params. A null parent
    // with attachToParent true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_dashboard2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDashboard2Binding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.dashboard_bottom_nav;
      BottomNavigationView dashboardBottomNav = ViewBindings.findChildViewById(rootView, id);
      if (dashboardBottomNav == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      ConstraintLayout dashboardRoot = (ConstraintLayout) rootView;

      id = R.id.dashboard_toolbar;
      Toolbar dashboardToolbar = ViewBindings.findChildViewById(rootView, id);
      if (dashboardToolbar == null) {
        break missingId;
      }

      id = R.id.fragment_controller;
      FrameLayout fragmentController = ViewBindings.findChildViewById(rootView, id);
      if (fragmentController == null) {
        break missingId;
      }

      id = R.id.nav_bar_container;
      SwipeableNavBarContainer navBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (navBarContainer == null) {
        break missingId;
      }

      return new ActivityDashboard2Binding((ConstraintLayout) rootView, dashboardBottomNav,
          dashboardRoot, dashboardToolbar, fragmentController, navBarContainer);
    }
    // Reached only through a break, so id holds the id that failed. A tree lacking
    // nav_bar_container passes three checks, that name is reported, and the caller gets null.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLog.report("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
