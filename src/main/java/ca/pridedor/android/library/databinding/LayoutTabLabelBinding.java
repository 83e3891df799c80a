/*
 * Wraps a layout whose only view is its TextView root. The binding has no child fields, and
 * getRoot is its whole interface.
 */
package ca.pridedor.android.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ca.pridedor.android.ochapowace.R;

import util.ErrorLog;

/**
 * Layout binding for custom tab labels.
 */
public final class LayoutTabLabelBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Private, so instances come only from bind after the root has been checked for null.
   */
  private LayoutTabLabelBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTabLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTabLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_tab_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Nullable
  public static LayoutTabLabelBinding bind(@NonNull View rootView) {
    // Guards a null root despite the annotation: it logs through ErrorLog.e and returns null.
    if (rootView == null) {
      ErrorLog.e("rootView");
      return null;
    }
    // The cast throws ClassCastException when the inflated root is not a TextView.
    return new LayoutTabLabelBinding((TextView) rootView);
  }
}
