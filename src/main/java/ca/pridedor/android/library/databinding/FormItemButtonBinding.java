/*
 * Binds form_item_button, a LinearLayout root with a negative and a positive button, to two final
 * fields. inflate creates the tree and hands it to bind. bind looks up the negative button first,
 * then the positive one, and returns a binding only when both exist.
 */
package ca.pridedor.android.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ca.pridedor.android.ochapowace.R;

import util.ErrorLog;

public final class FormItemButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnFormButtonNegative;

  @NonNull
  public final Button btnFormButtonPositive;

  private FormItemButtonBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnFormButtonNegative, @NonNull Button btnFormButtonPositive) {
    this.rootView = rootView;
    this.btnFormButtonNegative = btnFormButtonNegative;
    this.btnFormButtonPositive = btnFormButtonPositive;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormItemButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormItemButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that its own root is returned. It is added to parent
    // afterwards only when attachToParent is true.
    View root = inflater.inflate(R.layout.form_item_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormItemButtonBinding bind(@NonNull View rootView) {
    // After a break, holds the ID of the button that was not found.
    int id;
    missingId: {
      id = R.id.btn_form_button_negative;
      // Returns null if the root has no descendant with this ID, which skips the positive-button
      // lookup.
      Button btnFormButtonNegative = ViewBindings.findChildViewById(rootView, id);
      if (btnFormButtonNegative == null) {
        break missingId;
      }

      id = R.id.btn_form_button_positive;
      Button btnFormButtonPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnFormButtonPositive == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new FormItemButtonBinding((LinearLayout) rootView, btnFormButtonNegative,
          btnFormButtonPositive);
    }
    // Example: if btn_form_button_positive is absent, id holds that ID at the break, and the log
    // names it.
    ErrorLog.error("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));

    // No binding is produced, so the caller receives null.
    return null;
  }
}
