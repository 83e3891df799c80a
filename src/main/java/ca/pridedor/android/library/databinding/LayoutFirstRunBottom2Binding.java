/*
 * Binds layout_first_run_bottom_2, a ScrollView holding two required TextViews; the inflate
 * overloads create the tree, and bind verifies both children before building the instance.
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

public final class LayoutFirstRunBottom2Binding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView tvFirstRun2;

  @NonNull
  public final TextView tvTitleFirstRun1;

  /**
   * Called only from bind, once both text views have been found.
   */
  private LayoutFirstRunBottom2Binding(@NonNull ScrollView rootView,
      @NonNull TextView tvFirstRun2, @NonNull TextView tvTitleFirstRun1) {
    this.rootView = rootView;
    this.tvFirstRun2 = tvFirstRun2;
    this.tvTitleFirstRun1 = tvTitleFirstRun1;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFirstRunBottom2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is not attached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFirstRunBottom2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching is done by the addView below, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_first_run_bottom_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * tvFirstRun2 is checked first, so if both views are missing the message names only tvFirstRun2;
   * tvTitleFirstRun1 is reported only when the first lookup succeeded.
   */
  @NonNull
  public static LayoutFirstRunBottom2Binding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.tvFirstRun2;
      TextView tvFirstRun2 = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstRun2 == null) {
        break missingId;
      }

      id = R.id.tvTitleFirstRun1;
      TextView tvTitleFirstRun1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleFirstRun1 == null) {
        break missingId;
      }

      // The root cast runs after both lookups, so a root other than ScrollView shows up as
      // ClassCastException only when both children exist.
      return new LayoutFirstRunBottom2Binding((ScrollView) rootView, tvFirstRun2, tvTitleFirstRun1);
    }
    // getResourceName turns the failing id into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
