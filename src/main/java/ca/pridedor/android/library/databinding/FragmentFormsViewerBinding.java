/*
 * Binds the five child views of the forms viewer layout, an app bar, a background image, a
 * collapsing cover image, a LinearLayout container and a RecyclerView, under a CoordinatorLayout
 * root. The inflate methods inflate the layout and pass the root to bind, which callers can also
 * use on a view they inflated themselves. bind checks each id in order and builds the binding only
 * if all are present. Otherwise it logs the first missing id and returns null.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ca.pridedor.android.library.customViews.CollapsingImageLayout;
import ca.pridedor.android.ochapowace.R;

import com.google.android.material.appbar.AppBarLayout;

import util.ErrorLog;

public final class FragmentFormsViewerBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout ablFormsCoverImage;

  @NonNull
  public final ImageView backgroundVp;

  /**
   * In this layout the bottom container is a LinearLayout, so it offers no scrolling of its own.
   */
  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final CollapsingImageLayout formCoverImageTop;

  /**
   * The list view that callers fill by setting an adapter and layout manager on it; like the other
   * fields, it is found once in bind and never reassigned.
   */
  @NonNull
  public final RecyclerView rvForm;

  /**
   * Private so bind, having found every view, is the only caller.
   */
  private FragmentFormsViewerBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout ablFormsCoverImage, @NonNull ImageView backgroundVp,
      @NonNull LinearLayout bottomContainer, @NonNull CollapsingImageLayout formCoverImageTop,
      @NonNull RecyclerView rvForm) {
    this.rootView = rootView;
    this.ablFormsCoverImage = ablFormsCoverImage;
    this.backgroundVp = backgroundVp;
    this.bottomContainer = bottomContainer;
    this.formCoverImageTop = formCoverImageTop;
    this.rvForm = rvForm;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFormsViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFormsViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the view while still using parent for layout params;
    // attaching, when asked, happens through addView.
    View root = inflater.inflate(R.layout.fragment_forms_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFormsViewerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is set before each lookup, so a break leaves it naming the failed view; e.g. if only
    // rv_form is missing, id equals R.id.rv_form at the log line.
    missingId: {
      id = R.id.abl_forms_cover_image;
      AppBarLayout ablFormsCoverImage = ViewBindings.findChildViewById(rootView, id);
      if (ablFormsCoverImage == null) {
        break missingId;
      }

      id = R.id.background_vp;
      ImageView backgroundVp = ViewBindings.findChildViewById(rootView, id);
      if (backgroundVp == null) {
        break missingId;
      }

      id = R.id.bottom_container;
      LinearLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.form_cover_image_top;
      CollapsingImageLayout formCoverImageTop = ViewBindings.findChildViewById(rootView, id);
      if (formCoverImageTop == null) {
        break missingId;
      }

      id = R.id.rv_form;
      RecyclerView rvForm = ViewBindings.findChildViewById(rootView, id);
      if (rvForm == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CoordinatorLayout; another root type throws
      // ClassCastException.
      return new FragmentFormsViewerBinding((CoordinatorLayout) rootView, ablFormsCoverImage,
          backgroundVp, bottomContainer, formCoverImageTop, rvForm);
    }
    // Reached only through a break; the numeric id becomes a readable resource name for the log,
    // and null is then returned to the caller.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLog.e("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
