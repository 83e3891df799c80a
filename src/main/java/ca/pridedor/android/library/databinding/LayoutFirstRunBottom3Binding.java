/*
 * Binds layout_first_run_bottom_3, a ScrollView root with one required TextView; inflate creates
 * the tree and bind confirms that view exists before wrapping it together with the root.
 */
package ca.pridedor.android.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ca.pridedor.android.library.R;

public final class LayoutFirstRunBottom3Binding implements ViewBinding {
  /**
   * Filled by casting the root passed to bind, so the layout's root must be a ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView tvFirstRun3;

  private LayoutFirstRunBottom3Binding(@NonNull ScrollView rootView,
      @NonNull TextView tvFirstRun3) {
    this.rootView = rootView;
    this.tvFirstRun3 = tvFirstRun3;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFirstRunBottom3Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFirstRunBottom3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only contributes layout params; the addView below attaches the root and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_first_run_bottom_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Only one id is checked, so any failure names tvFirstRun3.
   */
  @NonNull
  public static LayoutFirstRunBottom3Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvFirstRun3;
      TextView tvFirstRun3 = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstRun3 == null) {
        break missingId;
      }

      // The cast to ScrollView throws ClassCastException if the layout's root has another type.
      return new LayoutFirstRunBottom3Binding((ScrollView) rootView, tvFirstRun3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
