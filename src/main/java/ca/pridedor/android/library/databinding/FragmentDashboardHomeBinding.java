/*
 * Inflates the fragment_dashboard_home layout, or wraps a view already inflated from it, and
 * exposes its alert banner views, tag containers, swipe-refresh layout, TabLayout and
 * NonSwipeAbleViewPager as typed fields under a LinearLayout root. Both inflate overloads delegate
 * to bind, which looks up the nine child IDs in declaration order. It passes them to the private
 * constructor only when all nine are found. At the first absent ID it logs that ID's name and
 * returns null.
 */
package ca.pridedor.android.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ca.pridedor.android.library.customViews.NonSwipeAbleViewPager;
import ca.pridedor.android.library.customViews.TabLayout;
import ca.pridedor.android.ochapowace.R;

import util.ErrorLog;

public final class FragmentDashboardHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as a TextView, so the view at button_clear_tags only needs to be a TextView or a
   * subclass of one.
   */
  @NonNull
  public final TextView buttonClearTags;

  @NonNull
  public final LinearLayout criticalAlertBanner;

  @NonNull
  public final TextView criticalAlertMessage;

  @NonNull
  public final TextView criticalAlertTitle;

  @NonNull
  public final SwipeRefreshLayout dashboardSwipeRefresh;

  @NonNull
  public final TabLayout dashboardTabLayout;

  @NonNull
  public final NonSwipeAbleViewPager dashboardViewpager;

  @NonNull
  public final LinearLayout filteredTags;

  @NonNull
  public final LinearLayout tagsSelected;

  /**
   * Private; bind is the only caller and supplies views it has already checked against null.
   */
  private FragmentDashboardHomeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView buttonClearTags, @NonNull LinearLayout criticalAlertBanner,
      @NonNull TextView criticalAlertMessage, @NonNull TextView criticalAlertTitle,
      @NonNull SwipeRefreshLayout dashboardSwipeRefresh, @NonNull TabLayout dashboardTabLayout,
      @NonNull NonSwipeAbleViewPager dashboardViewpager, @NonNull LinearLayout filteredTags,
      @NonNull LinearLayout tagsSelected) {
    this.rootView = rootView;
    this.buttonClearTags = buttonClearTags;
    this.criticalAlertBanner = criticalAlertBanner;
    this.criticalAlertMessage = criticalAlertMessage;
    this.criticalAlertTitle = criticalAlertTitle;
    this.dashboardSwipeRefresh = dashboardSwipeRefresh;
    this.dashboardTabLayout = dashboardTabLayout;
    this.dashboardViewpager = dashboardViewpager;
    this.filteredTags = filteredTags;
    this.tagsSelected = tagsSelected;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDashboardHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment. The root's XML layout params are then not applied
    // by the inflater.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDashboardHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the layout root instead of parent, so bind
    // receives the right view. addView then attaches it when requested.
    View root = inflater.inflate(R.layout.fragment_dashboard_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDashboardHomeBinding bind(@NonNull View rootView) {
    int id;
    // findChildViewById returns a generic type, so each assignment below casts implicitly. A view
    // whose class does not match its field type throws ClassCastException rather than reaching the
    // null check.
    missingId: {
      id = R.id.button_clear_tags;
      TextView buttonClearTags = ViewBindings.findChildViewById(rootView, id);
      if (buttonClearTags == null) {
        break missingId;
      }

      id = R.id.critical_alert_banner;
      LinearLayout criticalAlertBanner = ViewBindings.findChildViewById(rootView, id);
      if (criticalAlertBanner == null) {
        break missingId;
      }

      id = R.id.critical_alert_message;
      TextView criticalAlertMessage = ViewBindings.findChildViewById(rootView, id);
      if (criticalAlertMessage == null) {
        break missingId;
      }

      id = R.id.critical_alert_title;
      TextView criticalAlertTitle = ViewBindings.findChildViewById(rootView, id);
      if (criticalAlertTitle == null) {
        break missingId;
      }

      id = R.id.dashboard_swipe_refresh;
      // A null result means the ID has no descendant under rootView. In that case the break leaves
      // id at dashboard_swipe_refresh for the log message.
      SwipeRefreshLayout dashboardSwipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (dashboardSwipeRefresh == null) {
        break missingId;
      }

      id = R.id.dashboard_tab_layout;
      TabLayout dashboardTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (dashboardTabLayout == null) {
        break missingId;
      }

      id = R.id.dashboard_viewpager;
      NonSwipeAbleViewPager dashboardViewpager = ViewBindings.findChildViewById(rootView, id);
      if (dashboardViewpager == null) {
        break missingId;
      }

      id = R.id.filtered_tags;
      LinearLayout filteredTags = ViewBindings.findChildViewById(rootView, id);
      if (filteredTags == null) {
        break missingId;
      }

      id = R.id.tags_selected;
      LinearLayout tagsSelected = ViewBindings.findChildViewById(rootView, id);
      if (tagsSelected == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentDashboardHomeBinding((LinearLayout) rootView, buttonClearTags,
          criticalAlertBanner, criticalAlertMessage, criticalAlertTitle, dashboardSwipeRefresh,
          dashboardTabLayout, dashboardViewpager, filteredTags, tagsSelected);
    }
    // Only the first missing ID in lookup order is named. For example, if both filtered_tags and
    // tags_selected are missing, filtered_tags is logged.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLog.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
