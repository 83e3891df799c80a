/*
 * Binds the activity_image_preview layout, whose root is a SwipeDismissImageLayout from an image
 * library and whose only looked-up child is an androidx Toolbar. bind returns the binding when the
 * toolbar is found; otherwise it logs and returns null, and the inflate overloads pass that null
 * straight back.
 */
package ca.pridedor.android.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ca.pridedor.android.ochapowace.R;

import com.kpstv.dismiss.image.SwipeDismissImageLayout;

import util.ErrorLog;

public final class ActivityImagePreviewBinding implements ViewBinding {
  @NonNull
  private final SwipeDismissImageLayout rootView;

  /**
   * Refers to the root itself, so imagePreview, rootView and getRoot() are all one object.
   */
  @NonNull
  public final SwipeDismissImageLayout imagePreview;

  @NonNull
  public final Toolbar toolbar;

  private ActivityImagePreviewBinding(@NonNull SwipeDismissImageLayout rootView,
      @NonNull SwipeDismissImageLayout imagePreview, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.imagePreview = imagePreview;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public SwipeDismissImageLayout getRoot() {
    return rootView;
  }

  @Nullable
  public static ActivityImagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @Nullable
  public static ActivityImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, since addView is called on it directly.
    View root = inflater.inflate(R.layout.activity_image_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Nullable
  public static ActivityImagePreviewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Cast before any lookup, so a root of another type throws ClassCastException here instead
      // of reaching the logging path.
      SwipeDismissImageLayout imagePreview = (SwipeDismissImageLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityImagePreviewBinding((SwipeDismissImageLayout) rootView, imagePreview,
          toolbar);
    }
    // Only the toolbar lookup can break out, so id is always R.id.toolbar when this line runs.
    ErrorLog.e("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
