/*
 * Binds form_item_date_time_picker, a LinearLayout root with four text views for the chosen value,
 * its description, its label and a required marker, to final fields. inflate creates the tree and
 * delegates to bind. bind looks up the four views by ID in that order and stops at the first one
 * absent. The binding is built only when all four are found.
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

public final class FormItemDateTimePickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvFormDateTimePicker;

  @NonNull
  public final TextView tvFormDateTimePickerDescription;

  @NonNull
  public final TextView tvFormDateTimePickerLabel;

  @NonNull
  public final TextView tvFormDateTimePickerRequired;

  /**
   * Private, so bind is the only way to build an instance, after all four views have been checked.
   */
  private FormItemDateTimePickerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvFormDateTimePicker, @NonNull TextView tvFormDateTimePickerDescription,
      @NonNull TextView tvFormDateTimePickerLabel,
      @NonNull TextView tvFormDateTimePickerRequired) {
    this.rootView = rootView;
    this.tvFormDateTimePicker = tvFormDateTimePicker;
    this.tvFormDateTimePickerDescription = tvFormDateTimePickerDescription;
    this.tvFormDateTimePickerLabel = tvFormDateTimePickerLabel;
    this.tvFormDateTimePickerRequired = tvFormDateTimePickerRequired;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormItemDateTimePickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching the result.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormItemDateTimePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate hands back the layout's own root, which bind needs.
    // Attaching to parent happens on the next line only when attachToParent is true.
    View root = inflater.inflate(R.layout.form_item_date_time_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormItemDateTimePickerBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it identifies the view that was not found.
    int id;
    missingId: {
      id = R.id.tv_form_date_time_picker;
      // findChildViewById returns null when no descendant has this ID. That ends the block and
      // skips the remaining lookups.
      TextView tvFormDateTimePicker = ViewBindings.findChildViewById(rootView, id);
      if (tvFormDateTimePicker == null) {
        break missingId;
      }

      id = R.id.tv_form_date_time_picker_description;
      TextView tvFormDateTimePickerDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvFormDateTimePickerDescription == null) {
        break missingId;
      }

      id = R.id.tv_form_date_time_picker_label;
      TextView tvFormDateTimePickerLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvFormDateTimePickerLabel == null) {
        break missingId;
      }

      id = R.id.tv_form_date_time_picker_required;
      TextView tvFormDateTimePickerRequired = ViewBindings.findChildViewById(rootView, id);
      if (tvFormDateTimePickerRequired == null) {
        break missingId;
      }

      // All four views were found. The root must be a LinearLayout, or this cast throws
      // ClassCastException.
      return new FormItemDateTimePickerBinding((LinearLayout) rootView, tvFormDateTimePicker,
          tvFormDateTimePickerDescription, tvFormDateTimePickerLabel,
          tvFormDateTimePickerRequired);
    }
    // Example: if only tv_form_date_time_picker_required is absent, three lookups succeed, id ends
    // as that ID, and the message names it.
    ErrorLog.error("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));

    // Null is returned after the log, so callers must check it before reading the fields.
    return null;
  }
}
