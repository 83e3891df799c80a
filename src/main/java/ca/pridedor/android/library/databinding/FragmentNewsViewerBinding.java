/*
 * Holds references to the eight child views of the news viewer layout plus its CoordinatorLayout
 * root. inflate builds the tree from R.layout.fragment_news_viewer and passes the root to bind.
 * bind looks each child up by ID in alphabetical order and builds the binding only when all are
 * found; at the first missing ID it logs that ID's resource name through ErrorLog and returns
 * null.
 */
package ca.pridedor.android.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ca.pridedor.android.library.customViews.ArticleDetailsView;
import ca.pridedor.android.library.customViews.CollapsingImageLayout;
import ca.pridedor.android.library.customViews.SafeSelectableTextView;
import ca.pridedor.android.ochapowace.R;

import com.google.android.material.appbar.AppBarLayout;

import util.ErrorLog;

public final class FragmentNewsViewerBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout ablNewsCoverImage;

  @NonNull
  public final ImageView backgroundVp;

  @NonNull
  public final NestedScrollView bottomContainer;

  @NonNull
  public final LinearLayout ll1;

  @NonNull
  public final LinearLayout llDisclaimer;

  @NonNull
  public final SafeSelectableTextView news;

  @NonNull
  public final CollapsingImageLayout newsCoverImageTop;

  @NonNull
  public final ArticleDetailsView newsDetails;

  /**
   * Reached only from bind after every lookup returned non-null, so each stored field refers to a
   * view found in the root's tree.
   */
  private FragmentNewsViewerBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout ablNewsCoverImage, @NonNull ImageView backgroundVp,
      @NonNull NestedScrollView bottomContainer, @NonNull LinearLayout ll1,
      @NonNull LinearLayout llDisclaimer, @NonNull SafeSelectableTextView news,
      @NonNull CollapsingImageLayout newsCoverImageTop, @NonNull ArticleDetailsView newsDetails) {
    this.rootView = rootView;
    this.ablNewsCoverImage = ablNewsCoverImage;
    this.backgroundVp = backgroundVp;
    this.bottomContainer = bottomContainer;
    this.ll1 = ll1;
    this.llDisclaimer = llDisclaimer;
    this.news = news;
    this.newsCoverImageTop = newsCoverImageTop;
    this.newsDetails = newsDetails;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewsViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is given to the inflater only for layout params. attachToRoot is false so the inflater
   * returns the layout root that bind needs, and addView attaches that root afterwards when asked.
   */
  @NonNull
  public static FragmentNewsViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_news_viewer, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewsViewerBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id holding the failed lookup's ID for the logging code after the block;
    // finishing the block always returns, so that code runs only on failure.
    missingId: {
      id = R.id.abl_news_cover_image;
      AppBarLayout ablNewsCoverImage = ViewBindings.findChildViewById(rootView, id);
      if (ablNewsCoverImage == null) {
        break missingId;
      }

      id = R.id.background_vp;
      ImageView backgroundVp = ViewBindings.findChildViewById(rootView, id);
      if (backgroundVp == null) {
        break missingId;
      }

      id = R.id.bottom_container;
      NestedScrollView bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.ll_1;
      LinearLayout ll1 = ViewBindings.findChildViewById(rootView, id);
      if (ll1 == null) {
        break missingId;
      }

      id = R.id.ll_disclaimer;
      LinearLayout llDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (llDisclaimer == null) {
        break missingId;
      }

      // Example: if news and news_details were both missing, the lookup here fails first, so only
      // the name for R.id.news is logged.
      id = R.id.news;
      SafeSelectableTextView news = ViewBindings.findChildViewById(rootView, id);
      if (news == null) {
        break missingId;
      }

      id = R.id.news_cover_image_top;
      CollapsingImageLayout newsCoverImageTop = ViewBindings.findChildViewById(rootView, id);
      if (newsCoverImageTop == null) {
        break missingId;
      }

      id = R.id.news_details;
      ArticleDetailsView newsDetails = ViewBindings.findChildViewById(rootView, id);
      if (newsDetails == null) {
        break missingId;
      }

      // The root passed to bind must itself be a CoordinatorLayout or this cast throws
      // ClassCastException.
      return new FragmentNewsViewerBinding((CoordinatorLayout) rootView, ablNewsCoverImage,
          backgroundVp, bottomContainer, ll1, llDisclaimer, news, newsCoverImageTop, newsDetails);
    }
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLog.e("Missing required view with ID: ".concat(missingId));
    // Callers of bind and of both inflate overloads must check for null before using any field.
    return null;
  }
}
