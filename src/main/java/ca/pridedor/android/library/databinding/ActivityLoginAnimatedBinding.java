/*
 * Holds typed references to the views of the activity_login_animated layout, among them
 * fragmentController, a FrameLayout. The inflate overloads create the view tree and pass it to
 * bind. bind checks five children by ID and either builds the instance or throws naming the first
 * one missing. The root field and getRoot both return the bound ConstraintLayout.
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

public final class ActivityLoginAnimatedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView background;

  @NonNull
  public final FrameLayout fragmentController;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout waveView;

  /**
   * Only bind calls this, after confirming that no argument is null. rootView and root receive the
   * same object.
   */
  private ActivityLoginAnimatedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView background, @NonNull FrameLayout fragmentController,
      @NonNull Guideline guideline, @NonNull ImageView logo, @NonNull ConstraintLayout root,
      @NonNull ConstraintLayout waveView) {
    this.rootView = rootView;
    this.background = background;
    this.fragmentController = fragmentController;
    this.guideline = guideline;
    this.logo = logo;
    this.root = root;
    this.waveView = waveView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginAnimatedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginAnimatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument makes inflate return the layout root instead of parent, and leaves
    // attaching to addView below, which runs only when requested.
    View root = inflater.inflate(R.layout.activity_login_animated, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginAnimatedBinding bind(@NonNull View rootView) {
    int id;
    // On any null lookup, control jumps past the return to the throw with id still set to the ID
    // that failed. For example, it holds R.id.guideline if background and fragment_controller were
    // found but guideline was not.
    missingId: {
      id = R.id.background;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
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

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here rather than reaching
      // the missing-ID path.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.waveView;
      ConstraintLayout waveView = ViewBindings.findChildViewById(rootView, id);
      if (waveView == null) {
        break missingId;
      }

      return new ActivityLoginAnimatedBinding((ConstraintLayout) rootView, background,
          fragmentController, guideline, logo, root, waveView);
    }
    // Using the resource name rather than the raw integer keeps the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
