/*
 * Holds typed references to the views of the activity_login layout: three background images, two
 * guidelines, a FrameLayout fragment container, a logo and waveView. inflate passes the new tree
 * to bind, which resolves eight children by ID in order and throws naming the first that is
 * absent. The private rootLayout backs getRoot, while the public field named rootView refers to
 * that same ConstraintLayout.
 */
package ca.pridedor.android.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ca.pridedor.android.library.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView background;

  @NonNull
  public final ImageView background2;

  @NonNull
  public final ImageView backgroundLaunch;

  @NonNull
  public final FrameLayout fragmentController;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Guideline guidelineAnim;

  @NonNull
  public final ImageView logo;

  /**
   * Set from rootView_ in bind, which is the same cast object passed as rootLayout, so this field
   * is identical to getRoot().
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout waveView;

  /**
   * Private. bind is the only caller and passes each view after its null check.
   */
  private ActivityLoginBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ImageView background, @NonNull ImageView background2,
      @NonNull ImageView backgroundLaunch, @NonNull FrameLayout fragmentController,
      @NonNull Guideline guideline, @NonNull Guideline guidelineAnim, @NonNull ImageView logo,
      @NonNull ConstraintLayout rootView, @NonNull ConstraintLayout waveView) {
    this.rootLayout = rootLayout;
    this.background = background;
    this.background2 = background2;
    this.backgroundLaunch = backgroundLaunch;
    this.fragmentController = fragmentController;
    this.guideline = guideline;
    this.guidelineAnim = guidelineAnim;
    this.logo = logo;
    this.rootView = rootView;
    this.waveView = waveView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the layout root as the return value for bind. parent, if given,
    // only supplies layout params unless attachToParent triggers addView, which then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup skip construction with one break. Because id is
    // assigned before every search, it identifies the view that was not found.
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

      id = R.id.backgroundLaunch;
      ImageView backgroundLaunch = ViewBindings.findChildViewById(rootView, id);
      if (backgroundLaunch == null) {
        break missingId;
      }

      id = R.id.fragment_controller;
      FrameLayout fragmentController = ViewBindings.findChildViewById(rootView, id);
      if (fragmentController == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.guidelineAnim;
      Guideline guidelineAnim = ViewBindings.findChildViewById(rootView, id);
      if (guidelineAnim == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      // The local needs a different name because the parameter already uses rootView. The cast
      // throws ClassCastException if the bound view is not a ConstraintLayout.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.waveView;
      ConstraintLayout waveView = ViewBindings.findChildViewById(rootView, id);
      if (waveView == null) {
        break missingId;
      }

      return new ActivityLoginBinding((ConstraintLayout) rootView, background, background2,
          backgroundLaunch, fragmentController, guideline, guidelineAnim, logo, rootView_,
          waveView);
    }
    // Converts the failing ID to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
