/*
 * Wraps the form_item_disclaimer layout, whose only bound view is its LinearLayout root. No
 * children are looked up by ID. inflate builds the view and bind stores the root after a null
 * check.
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

public final class FormItemDisclaimerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FormItemDisclaimerBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormItemDisclaimerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormItemDisclaimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root. The manual addView attaches it only on
    // request.
    View root = inflater.inflate(R.layout.form_item_disclaimer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormItemDisclaimerBinding bind(@NonNull View rootView) {
    // A null root is logged and yields null. A non-null root that is not a LinearLayout throws
    // ClassCastException at the cast below.
    if (rootView == null) {
      ErrorLog.error("rootView");
      return null;
    }
    return new FormItemDisclaimerBinding((LinearLayout) rootView);
  }
}
