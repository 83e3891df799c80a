/*
 * Holds typed references to the views of the activity_first_run layout, including two
 * NonSwipeAbleViewPager instances, a PageIndicatorView and a Button. inflate creates the view tree
 * and hands it to bind, which searches for nine required children by ID in a fixed order. It
 * constructs the instance only if all nine are present and otherwise throws naming the first
 * absent ID. The root ConstraintLayout is kept privately for getRoot and exposed again as clRoot,
 * so both name one object.
 */
package ca.pridedor.android.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ca.pridedor.android.library.R;
import ca.pridedor.android.library.customViews.NonSwipeAbleViewPager;
import ca.pridedor.android.library.customViews.PageIndicatorView;

public final class ActivityFirstRunBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView background;

  @NonNull
  public final ImageView background2;

  @NonNull
  public final NonSwipeAbleViewPager bottomViewpager;

  @NonNull
  public final Button buttonNext;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final PageIndicatorView pageIndicator;

  @NonNull
  public final NonSwipeAbleViewPager topViewpager;

  @NonNull
  public final ConstraintLayout waveView;

  /**
   * Reachable only from bind. The fields are final, so the references are fixed for the binding's
   * lifetime.
   */
  private ActivityFirstRunBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView background, @NonNull ImageView background2,
      @NonNull NonSwipeAbleViewPager bottomViewpager, @NonNull Button buttonNext,
      @NonNull ConstraintLayout clRoot, @NonNull Guideline guideline, @NonNull ImageView logo,
      @NonNull PageIndicatorView pageIndicator, @NonNull NonSwipeAbleViewPager topViewpager,
      @NonNull ConstraintLayout waveView) {
    this.rootView = rootView;
    this.background = background;
    this.background2 = background2;
    this.bottomViewpager = bottomViewpager;
    this.buttonNext = buttonNext;
    this.clRoot = clRoot;
    this.guideline = guideline;
    this.logo = logo;
    this.pageIndicator = pageIndicator;
    this.topViewpager = topViewpager;
    this.waveView = waveView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFirstRunBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is not attached anywhere, so the caller must place getRoot() into a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFirstRunBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root rather than parent, which is
    // what bind needs. Attachment, if asked for, is done separately by addView and then requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_first_run, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFirstRunBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID before searching and breaks out on null. After a break, id therefore
    // names the first view not found in the order below.
    missingId: {
      id = R.id.background;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.background2;
      ImageView background2 = ViewBindings.findChildViewById(rootView, id);
      if (background2 == null) {
        break missingId;
      }

      id = R.id.bottom_viewpager;
      NonSwipeAbleViewPager bottomViewpager = ViewBindings.findChildViewById(rootView, id);
      if (bottomViewpager == null) {
        break missingId;
      }

      id = R.id.button_next;
      Button buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      // clRoot is the bound root itself, so it needs no search. The cast throws ClassCastException
      // when bind is given a view that is not a ConstraintLayout.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.page_indicator;
      PageIndicatorView pageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }

      id = R.id.top_viewpager;
      NonSwipeAbleViewPager topViewpager = ViewBindings.findChildViewById(rootView, id);
      if (topViewpager == null) {
        break missingId;
      }

      id = R.id.waveView;
      ConstraintLayout waveView = ViewBindings.findChildViewById(rootView, id);
      if (waveView == null) {
        break missingId;
      }

      return new ActivityFirstRunBinding((ConstraintLayout) rootView, background, background2,
          bottomViewpager, buttonNext, clRoot, guideline, logo, pageIndicator, topViewpager,
          waveView);
    }
    // getResourceName turns the numeric ID into a readable resource name, so the
    // NullPointerException message identifies which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
