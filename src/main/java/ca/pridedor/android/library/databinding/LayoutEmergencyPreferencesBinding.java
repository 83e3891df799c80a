/*
 * Wraps the emergency preferences layout in one object with a typed field per view: a ScrollView
 * root holding three checkboxes, four LinearLayouts, a title, a description and a continue button.
 * Callers either inflate the layout through one of the inflate overloads, which hand the new root
 * to bind, or call bind directly on a root that is already inflated. bind resolves every required
 * view before it builds anything. The result is either a binding with all ten child views set, or
 * null after the first missing view is logged.
 */
package ca.pridedor.android.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ca.pridedor.android.ochapowace.R;

import util.ErrorLog;

/**
 * Layout binding for emergency preferences screen.
 * Contains phone, text and critical alert options.
 */
public final class LayoutEmergencyPreferencesBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button buttonContinue;

  @NonNull
  public final CheckBox checkboxCritical;

  @NonNull
  public final CheckBox checkboxPhone;

  @NonNull
  public final CheckBox checkboxText;

  @NonNull
  public final TextView descPreferences;

  @NonNull
  public final LinearLayout optionsContainer;

  @NonNull
  public final LinearLayout selectionCritical;

  @NonNull
  public final LinearLayout selectionPhone;

  @NonNull
  public final LinearLayout selectionText;

  @NonNull
  public final TextView titlePreferences;

  /**
   * Private, so instances come only from bind and only after every view has been found.
   */
  private LayoutEmergencyPreferencesBinding(@NonNull ScrollView rootView,
      @NonNull Button buttonContinue, @NonNull CheckBox checkboxCritical,
      @NonNull CheckBox checkboxPhone, @NonNull CheckBox checkboxText,
      @NonNull TextView descPreferences, @NonNull LinearLayout optionsContainer,
      @NonNull LinearLayout selectionCritical, @NonNull LinearLayout selectionPhone,
      @NonNull LinearLayout selectionText, @NonNull TextView titlePreferences) {
    this.rootView = rootView;
    this.buttonContinue = buttonContinue;
    this.checkboxCritical = checkboxCritical;
    this.checkboxPhone = checkboxPhone;
    this.checkboxText = checkboxText;
    this.descPreferences = descPreferences;
    this.optionsContainer = optionsContainer;
    this.selectionCritical = selectionCritical;
    this.selectionPhone = selectionPhone;
    this.selectionText = selectionText;
    this.titlePreferences = titlePreferences;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEmergencyPreferencesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEmergencyPreferencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_emergency_preferences, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Nullable
  public static LayoutEmergencyPreferencesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.buttonContinue;
      Button buttonContinue = ViewBindings.findChildViewById(rootView, id);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.checkboxCritical;
      CheckBox checkboxCritical = ViewBindings.findChildViewById(rootView, id);
      if (checkboxCritical == null) {
        break missingId;
      }

      id = R.id.checkboxPhone;
      CheckBox checkboxPhone = ViewBindings.findChildViewById(rootView, id);
      if (checkboxPhone == null) {
        break missingId;
      }

      id = R.id.checkboxText;
      CheckBox checkboxText = ViewBindings.findChildViewById(rootView, id);
      if (checkboxText == null) {
        break missingId;
      }

      id = R.id.descPreferences;
      TextView descPreferences = ViewBindings.findChildViewById(rootView, id);
      if (descPreferences == null) {
        break missingId;
      }

      id = R.id.optionsContainer;
      LinearLayout optionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (optionsContainer == null) {
        break missingId;
      }

      id = R.id.selectionCritical;
      LinearLayout selectionCritical = ViewBindings.findChildViewById(rootView, id);
      if (selectionCritical == null) {
        break missingId;
      }

      id = R.id.selectionPhone;
      LinearLayout selectionPhone = ViewBindings.findChildViewById(rootView, id);
      if (selectionPhone == null) {
        break missingId;
      }

      id = R.id.selectionText;
      LinearLayout selectionText = ViewBindings.findChildViewById(rootView, id);
      if (selectionText == null) {
        break missingId;
      }

      id = R.id.titlePreferences;
      TextView titlePreferences = ViewBindings.findChildViewById(rootView, id);
      if (titlePreferences == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded. The cast assumes the layout root is a
      // ScrollView and throws ClassCastException otherwise.
      return new LayoutEmergencyPreferencesBinding((ScrollView) rootView, buttonContinue,
          checkboxCritical, checkboxPhone, checkboxText, descPreferences, optionsContainer,
          selectionCritical, selectionPhone, selectionText, titlePreferences);
    }
    // Converts the numeric ID into its resource name for the log message. The null return then
    // tells the caller that binding failed.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLog.e("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
