/*
 * Holds typed references to the views of the activity_first_run_animated layout so callers reach
 * them without repeated lookups. Both inflate overloads end in bind, which looks up each required
 * child by ID and builds the instance only when every one is found. Otherwise it throws with the
 * name of the first missing ID. The private rootView and the public root field are the same
 * ConstraintLayout.
 */
package ca.pridedor.android.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ca.pridedor.android.library.R;

public final class ActivityFirstRunAnimatedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView background;

  @NonNull
  public final ImageView background2;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout waveView;

  /**
   * Private, so every instance comes through bind, which has already checked each argument against
   * null.
   */
  private ActivityFirstRunAnimatedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView background, @NonNull ImageView background2, @NonNull Guideline guideline,
      @NonNull ImageView logo, @NonNull ConstraintLayout root, @NonNull ConstraintLayout waveView) {
    this.rootView = rootView;
    this.background = background;
    this.background2 = background2;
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
  public static ActivityFirstRunAnimatedBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root receives no layout params from a container and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFirstRunAnimatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False here leaves attaching to the addView below, while the inflater can still use parent
    // for layout params. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_first_run_animated, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFirstRunAnimatedBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so a break leaves it holding the absent view's ID. If logo and
    // waveView were both missing, the logo check breaks first and only logo is reported.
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

      // Taken from the argument itself rather than searched for. The cast throws
      // ClassCastException if bind is given a view that is not a ConstraintLayout.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.waveView;
      ConstraintLayout waveView = ViewBindings.findChildViewById(rootView, id);
      if (waveView == null) {
        break missingId;
      }

      return new ActivityFirstRunAnimatedBinding((ConstraintLayout) rootView, background,
          background2, guideline, logo, root, waveView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
