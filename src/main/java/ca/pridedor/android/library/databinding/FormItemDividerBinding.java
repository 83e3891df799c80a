/*
 * Wraps the form_item_divider layout, whose only bound view is its LinearLayout root. No child IDs
 * are resolved. inflate creates the view and bind keeps the root after checking it for null.
 */
package ca.pridedor.android.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ca.pridedor.android.ochapowace.R;

import util.ErrorLog;

public final class FormItemDividerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FormItemDividerBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormItemDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormItemDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the root itself is returned, then added to parent only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.form_item_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormItemDividerBinding bind(@NonNull View rootView) {
    // A null root is logged and returns null. Any non-null root must be a LinearLayout, or the
    // cast below throws ClassCastException.
    if (rootView == null) {
      ErrorLog.error("rootView");
      return null;
    }
    return new FormItemDividerBinding((LinearLayout) rootView);
  }
}
