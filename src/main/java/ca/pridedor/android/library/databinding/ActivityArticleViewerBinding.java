/*
 * Holds typed references to the views of activity_article_viewer and creates them. inflate builds
 * the layout and passes its root to bind. bind looks up each required child by id in a fixed order
 * and, when all are found, wraps them with the root cast to LinearLayout. If any child is missing,
 * it logs the first missing id's resource name through ErrorLog and returns null, so callers of
 * inflate or bind can receive null.
 */
package ca.pridedor.android.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ca.pridedor.android.library.customViews.Toolbar;
import ca.pridedor.android.ochapowace.R;

import util.ErrorLog;

public final class ActivityArticleViewerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView articleDate;

  @NonNull
  public final TextView articleHeadline;

  @NonNull
  public final TextView articleTagLine;

  @NonNull
  public final TextView articleType;

  @NonNull
  public final FrameLayout fragmentController;

  /**
   * The library's own Toolbar, found by the toolbar id like the other views.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout top;

  @NonNull
  public final TextView tvGroup;

  @NonNull
  public final View vDot;

  private ActivityArticleViewerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView articleDate, @NonNull TextView articleHeadline,
      @NonNull TextView articleTagLine, @NonNull TextView articleType,
      @NonNull FrameLayout fragmentController, @NonNull Toolbar toolbar,
      @NonNull LinearLayout top, @NonNull TextView tvGroup, @NonNull View vDot) {
    this.rootView = rootView;
    this.articleDate = articleDate;
    this.articleHeadline = articleHeadline;
    this.articleTagLine = articleTagLine;
    this.articleType = articleType;
    this.fragmentController = fragmentController;
    this.toolbar = toolbar;
    this.top = top;
    this.tvGroup = tvGroup;
    this.vDot = vDot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityArticleViewerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityArticleViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation; the root is added to it only when
    // attachToParent is true, and that case needs a non-null parent or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_article_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityArticleViewerBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so after a break, id names the first view that was not
    // found and the logging below reports it.
    missingId: {
      id = R.id.article_date;
      TextView articleDate = ViewBindings.findChildViewById(rootView, id);
      if (articleDate == null) {
        break missingId;
      }

      id = R.id.article_headline;
      TextView articleHeadline = ViewBindings.findChildViewById(rootView, id);
      if (articleHeadline == null) {
        break missingId;
      }

      id = R.id.article_tag_line;
      TextView articleTagLine = ViewBindings.findChildViewById(rootView, id);
      if (articleTagLine == null) {
        break missingId;
      }

      id = R.id.article_type;
      TextView articleType = ViewBindings.findChildViewById(rootView, id);
      if (articleType == null) {
        break missingId;
      }

      id = R.id.fragment_controller;
      FrameLayout fragmentController = ViewBindings.findChildViewById(rootView, id);
      if (fragmentController == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.top;
      LinearLayout top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      id = R.id.tv_group;
      TextView tvGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvGroup == null) {
        break missingId;
      }

      id = R.id.v_dot;
      // Declared as a plain View, so a view of any type with this id satisfies the lookup.
      View vDot = ViewBindings.findChildViewById(rootView, id);
      if (vDot == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new ActivityArticleViewerBinding((LinearLayout) rootView, articleDate, articleHeadline,
          articleTagLine, articleType, fragmentController, toolbar, top, tvGroup, vDot);
    }
    // getResourceName gives the full package:type/entry name, which makes the logged message point
    // at the exact id.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLog.error("Missing required view with ID: "+missingId);
    return null;
  }
}
