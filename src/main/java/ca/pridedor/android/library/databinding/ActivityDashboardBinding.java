/*
 * Gives typed access to sixteen child views of the activity_dashboard layout plus its LinearLayout
 * root. The inflate overloads create the tree and defer to bind, which resolves each child by id
 * in a fixed order. Construction happens only after all sixteen lookups succeed. Otherwise the
 * first missing id's resource name is reported and null is returned, so callers must check the
 * result.
 */
package ca.pridedor.android.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import ca.pridedor.android.library.customViews.CollapsingImageLayout;
import ca.pridedor.android.library.customViews.NonSwipeAbleViewPager;
import ca.pridedor.android.library.customViews.PageIndicatorView;
import ca.pridedor.android.library.customViews.SelectableHorizontalTagView;
import ca.pridedor.android.library.customViews.TabLayout;
import ca.pridedor.android.library.customViews.Toolbar;
import ca.pridedor.android.ochapowace.R;

import util.ErrorLog;

/**
 * Every instance comes from bind, because the constructor is private, so each public field refers
 * to a view that was found in the tree.
 */
public final class ActivityDashboardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager backgroundVp;

  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final TextView buttonClearTags;

  @NonNull
  public final CollapsingImageLayout collapsingImageLayout;

  @NonNull
  public final ViewPager content2;

  @NonNull
  public final SwipeRefreshLayout dashboardSwipeRefresh;

  @NonNull
  public final TabLayout dashboardTabLayout;

  @NonNull
  public final Toolbar dashboardToolbar;

  /**
   * NonSwipeAbleViewPager is a library custom view; the view carrying dashboard_viewpager must be
   * of that class or a subclass for bind's assignment to succeed.
   */
  @NonNull
  public final NonSwipeAbleViewPager dashboardViewpager;

  /**
   * Declared as plain View, so any view type carrying featured_mask satisfies the lookup.
   */
  @NonNull
  public final View featuredMask;

  @NonNull
  public final PageIndicatorView featuredPageIndicator;

  @NonNull
  public final RelativeLayout filterByTags;

  @NonNull
  public final LinearLayout filteredTags;

  @NonNull
  public final ImageView iv1;

  @NonNull
  public final SelectableHorizontalTagView tagsSelected;

  @NonNull
  public final View vTagsDivider;

  /**
   * Stores references only; it runs after bind has checked every view for null.
   */
  private ActivityDashboardBinding(@NonNull LinearLayout rootView,
      @NonNull ViewPager backgroundVp, @NonNull LinearLayout bottomContainer,
      @NonNull TextView buttonClearTags, @NonNull CollapsingImageLayout collapsingImageLayout,
      @NonNull ViewPager content2, @NonNull SwipeRefreshLayout dashboardSwipeRefresh,
      @NonNull TabLayout dashboardTabLayout, @NonNull Toolbar dashboardToolbar,
      @NonNull NonSwipeAbleViewPager dashboardViewpager, @NonNull View featuredMask,
      @NonNull PageIndicatorView featuredPageIndicator, @NonNull RelativeLayout filterByTags,
      @NonNull LinearLayout filteredTags, @NonNull ImageView iv1,
      @NonNull SelectableHorizontalTagView tagsSelected, @NonNull View vTagsDivider) {
    this.rootView = rootView;
    this.backgroundVp = backgroundVp;
    this.bottomContainer = bottomContainer;
    this.buttonClearTags = buttonClearTags;
    this.collapsingImageLayout = collapsingImageLayout;
    this.content2 = content2;
    this.dashboardSwipeRefresh = dashboardSwipeRefresh;
    this.dashboardTabLayout = dashboardTabLayout;
    this.dashboardToolbar = dashboardToolbar;
    this.dashboardViewpager = dashboardViewpager;
    this.featuredMask = featuredMask;
    this.featuredPageIndicator = featuredPageIndicator;
    this.filterByTags = filterByTags;
    this.filteredTags = filteredTags;
    this.iv1 = iv1;
    this.tagsSelected = tagsSelected;
    this.vTagsDivider = vTagsDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The LinearLayout that the other views were searched under; pass it to setContentView or add
    // it to a container.
    return rootView;
  }

  @NonNull
  public static ActivityDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: no parent supplies layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the layout's own root rather than the parent,
    // which inflate would return if it attached itself. Attachment is then done by hand and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDashboardBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      // findChildViewById searches the descendants of rootView and its generic result is cast to
      // the declared type. A view with this id but another class therefore throws
      // ClassCastException instead of reaching the missing-id report.
      id = R.id.background_vp;
      ViewPager backgroundVp = ViewBindings.findChildViewById(rootView, id);
      if (backgroundVp == null) {
        break missingId;
      }

      id = R.id.bottom_container;
      LinearLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.button_clear_tags;
      TextView buttonClearTags = ViewBindings.findChildViewById(rootView, id);
      if (buttonClearTags == null) {
        break missingId;
      }

      id = R.id.collapsing_image_layout;
      CollapsingImageLayout collapsingImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingImageLayout == null) {
        break missingId;
      }

      id = R.id.content2;
      ViewPager content2 = ViewBindings.findChildViewById(rootView, id);
      if (content2 == null) {
        break missingId;
      }

      // The order of these steps decides which id is reported when several views are missing: only
      // the earliest one in this sequence is named.
      id = R.id.dashboard_swipe_refresh;
      SwipeRefreshLayout dashboardSwipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (dashboardSwipeRefresh == null) {
        break missingId;
      }

      id = R.id.dashboard_tab_layout;
      TabLayout dashboardTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (dashboardTabLayout == null) {
        break missingId;
      }

      id = R.id.dashboard_toolbar;
      Toolbar dashboardToolbar = ViewBindings.findChildViewById(rootView, id);
      if (dashboardToolbar == null) {
        break missingId;
      }

      id = R.id.dashboard_viewpager;
      NonSwipeAbleViewPager dashboardViewpager = ViewBindings.findChildViewById(rootView, id);
      if (dashboardViewpager == null) {
        break missingId;
      }

      id = R.id.featured_mask;
      // As plain View, this step can fail only on absence, never on type.
      View featuredMask = ViewBindings.findChildViewById(rootView, id);
      if (featuredMask == null) {
        break missingId;
      }

      id = R.id.featured_page_indicator;
      PageIndicatorView featuredPageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (featuredPageIndicator == null) {
        break missingId;
      }

      id = R.id.filter_by_tags;
      RelativeLayout filterByTags = ViewBindings.findChildViewById(rootView, id);
      if (filterByTags == null) {
        break missingId;
      }

      id = R.id.filtered_tags;
      LinearLayout filteredTags = ViewBindings.findChildViewById(rootView, id);
      if (filteredTags == null) {
        break missingId;
      }

      id = R.id.iv_1;
      ImageView iv1 = ViewBindings.findChildViewById(rootView, id);
      if (iv1 == null) {
        break missingId;
      }

      id = R.id.tags_selected;
      SelectableHorizontalTagView tagsSelected = ViewBindings.findChildViewById(rootView, id);
      if (tagsSelected == null) {
        break missingId;
      }

      // Last lookup; only after it passes is the holder built, so a missing view anywhere yields
      // no partial binding.
      id = R.id.v_tags_divider;
      View vTagsDivider = ViewBindings.findChildViewById(rootView, id);
      if (vTagsDivider == null) {
        break missingId;
      }

      // Casting rootView to LinearLayout throws ClassCastException if the layout root has another
      // type, even though all sixteen children were found.
      return new ActivityDashboardBinding((LinearLayout) rootView, backgroundVp, bottomContainer,
          buttonClearTags, collapsingImageLayout, content2, dashboardSwipeRefresh, dashboardTabLayout,
          dashboardToolbar, dashboardViewpager, featuredMask, featuredPageIndicator, filterByTags,
          filteredTags, iv1, tagsSelected, vTagsDivider);
    }
    // id still holds the failing lookup. With content2 absent, for example, the first four checks
    // pass, content2's name is reported, and null goes back to the caller.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLog.report("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
