/*
 * Wraps the item_segmented_control_button layout, whose root is itself the Button, so the binding
 * holds no child fields. The inflate methods inflate the layout and pass the result to bind. bind
 * only checks for a null root and then casts it to Button.
 */
package ca.pridedor.android.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ca.pridedor.android.ochapowace.R;

import util.ErrorLog;

public final class ItemSegmentedControlButtonBinding implements ViewBinding {
  @NonNull
  private final Button rootView;

  private ItemSegmentedControlButtonBinding(@NonNull Button rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public Button getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSegmentedControlButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSegmentedControlButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params, and attaching is done by addView when requested.
    View root = inflater.inflate(R.layout.item_segmented_control_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSegmentedControlButtonBinding bind(@NonNull View rootView) {
    // A null root is logged under the text "rootView", and bind returns null instead of a binding.
    if (rootView == null) {
      ErrorLog.e("rootView");
      return null;
    }

    // With no children to find, the binding is just the root cast to Button, so the root view
    // passed in must be a Button.
    return new ItemSegmentedControlButtonBinding((Button) rootView);
  }
}
