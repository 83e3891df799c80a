/*
 * Inflates the form_item_toggle layout, or wraps a view already inflated from it, and exposes its
 * switch and description text as typed fields. Both inflate overloads end in bind, which looks up
 * each child by ID under the root and calls the private constructor only after every lookup
 * succeeds. A binding object therefore never holds a missing view.
 */
package ca.pridedor.android.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ca.pridedor.android.ochapowace.R;

import com.google.android.material.switchmaterial.SwitchMaterial;

import util.ErrorLog;

public final class FormItemToggleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchMaterial tbFormToggle;

  @NonNull
  public final TextView tvFormToggleDescription;

  private FormItemToggleBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchMaterial tbFormToggle, @NonNull TextView tvFormToggleDescription) {
    this.rootView = rootView;
    this.tbFormToggle = tbFormToggle;
    this.tvFormToggleDescription = tvFormToggleDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormItemToggleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormItemToggleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToParent false so the inflater can size the root from the
    // parent's layout params but still return the inflated view instead of the parent. Adding the
    // view by hand afterwards keeps that return value.
    View root = inflater.inflate(R.layout.form_item_toggle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormItemToggleBinding bind(@NonNull View rootView) {
    int id;
    // id is declared outside the labeled block so that after any break it still holds the ID whose
    // lookup failed, for example tb_form_toggle when the switch is absent.
    missingId: {
      id = R.id.tb_form_toggle;
      SwitchMaterial tbFormToggle = ViewBindings.findChildViewById(rootView, id);
      if (tbFormToggle == null) {
        break missingId;
      }

      id = R.id.tv_form_toggle_description;
      TextView tvFormToggleDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvFormToggleDescription == null) {
        break missingId;
      }

      return new FormItemToggleBinding((LinearLayout) rootView, tbFormToggle,
          tvFormToggleDescription);
    }
    // This is reached only through a break: the failing ID's resource name goes to ErrorLog.error,
    // and null is returned in place of a binding.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLog.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
