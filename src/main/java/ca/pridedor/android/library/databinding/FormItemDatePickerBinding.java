/*
 * Binds form_item_date_picker, a LinearLayout root with four text views for the picked value,
 * description, label and required marker, to final fields. inflate builds the tree and passes its
 * root to bind. bind resolves the four views by ID in that order and constructs the binding only
 * if none is missing. Otherwise it logs the first missing ID and returns null.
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

import util.ErrorLog;

public final class FormItemDatePickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvFormDatePicker;

  @NonNull
  public final TextView tvFormDatePickerDescription;

  @NonNull
  public final TextView tvFormDatePickerLabel;

  @NonNull
  public final TextView tvFormDatePickerRequired;

  /**
   * Private, so instances exist only after bind has confirmed each of the four views is non-null.
   */
  private FormItemDatePickerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvFormDatePicker, @NonNull TextView tvFormDatePickerDescription,
      @NonNull TextView tvFormDatePickerLabel, @NonNull TextView tvFormDatePickerRequired) {
    this.rootView = rootView;
    this.tvFormDatePicker = tvFormDatePicker;
    this.tvFormDatePickerDescription = tvFormDatePickerDescription;
    this.tvFormDatePickerLabel = tvFormDatePickerLabel;
    this.tvFormDatePickerRequired = tvFormDatePickerRequired;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormItemDatePickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormItemDatePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the return value instead of the parent. The parent is added
    // to only when attachToParent is true.
    View root = inflater.inflate(R.layout.form_item_date_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormItemDatePickerBinding bind(@NonNull View rootView) {
    // Retains the ID of the lookup that broke out of the block so the error message can name it.
    int id;
    missingId: {
      id = R.id.tv_form_date_picker;
      // A null result means no descendant carries this ID, and the break skips the three remaining
      // lookups.
      TextView tvFormDatePicker = ViewBindings.findChildViewById(rootView, id);
      if (tvFormDatePicker == null) {
        break missingId;
      }

      id = R.id.tv_form_date_picker_description;
      TextView tvFormDatePickerDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvFormDatePickerDescription == null) {
        break missingId;
      }

      id = R.id.tv_form_date_picker_label;
      TextView tvFormDatePickerLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvFormDatePickerLabel == null) {
        break missingId;
      }

      id = R.id.tv_form_date_picker_required;
      TextView tvFormDatePickerRequired = ViewBindings.findChildViewById(rootView, id);
      if (tvFormDatePickerRequired == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, which throws ClassCastException for any other root type.
      return new FormItemDatePickerBinding((LinearLayout) rootView, tvFormDatePicker,
          tvFormDatePickerDescription, tvFormDatePickerLabel, tvFormDatePickerRequired);
    }
    // Example: if tv_form_date_picker_label is missing, the first two lookups succeed, id is
    // R.id.tv_form_date_picker_label at the break, and that name is logged.
    ErrorLog.error("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));

    // Callers get null instead of a binding here.
    return null;
  }
}
