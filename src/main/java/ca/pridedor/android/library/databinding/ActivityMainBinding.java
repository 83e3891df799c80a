/*
 * Binds the activity_main layout, a ConstraintLayout root with one required child, a Guideline2
 * from the project's custom views. bind returns the binding when that child is found. Otherwise it
 * logs the child's id and returns null, and inflate passes that null straight back.
 */
package ca.pridedor.android.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ca.pridedor.android.library.customViews.Guideline2;
import ca.pridedor.android.ochapowace.R;

import util.ErrorLog;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline2 logoGuideline;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline2 logoGuideline) {
    this.rootView = rootView;
    this.logoGuideline = logoGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @Nullable
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Throws NullPointerException at addView if attachToParent is true and parent is null; the
   * inflater itself never attaches.
   */
  @Nullable
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Nullable
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.logo_guideline;
      Guideline2 logoGuideline = ViewBindings.findChildViewById(rootView, id);
      if (logoGuideline == null) {
        break missingId;
      }

      // Root cast to ConstraintLayout; a different root class throws here instead of returning
      // null.
      return new ActivityMainBinding((ConstraintLayout) rootView, logoGuideline);
    }
    // With only one lookup, id is always R.id.logo_guideline when this line runs.
    ErrorLog.e("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
