/*
 * Binds layout_first_run_top_3, whose ConstraintLayout root holds one required ImageView under the
 * shared first_run_top id. inflate creates the tree and bind confirms the image exists before
 * storing both references. A layout without that image makes bind throw instead of producing an
 * instance.
 */
package ca.pridedor.android.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ca.pridedor.android.library.R;

public final class LayoutFirstRunTop3Binding implements ViewBinding {
  /**
   * Filled by casting the root passed to bind to ConstraintLayout, so the layout's root must have
   * that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView firstRunTop;

  private LayoutFirstRunTop3Binding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView firstRunTop) {
    this.rootView = rootView;
    this.firstRunTop = firstRunTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFirstRunTop3Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root is not attached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFirstRunTop3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; the addView below needs parent to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_first_run_top_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With one lookup, a null result can only mean first_run_top is absent under rootView.
   */
  @NonNull
  public static LayoutFirstRunTop3Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.first_run_top;
      ImageView firstRunTop = ViewBindings.findChildViewById(rootView, id);
      if (firstRunTop == null) {
        break missingId;
      }

      return new LayoutFirstRunTop3Binding((ConstraintLayout) rootView, firstRunTop);
    }
    // Builds the exception message from the failing id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
