/*
 * Gives typed access to thirty named views of the activity_emergency_alert_settings layout, held
 * under a ConstraintLayout root. inflate builds the tree and passes it to bind, which looks up
 * buttons, cards, checkboxes, Flow helpers, a switch, the library Toolbar and many TextViews one
 * id at a time. The holder is constructed only after every lookup returns a view; the first
 * missing one is reported by resource name and makes bind return null. Nothing here reads or
 * changes view state; it only collects references.
 */
package ca.pridedor.android.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ca.pridedor.android.library.customViews.Toolbar;
import ca.pridedor.android.ochapowace.R;

import util.ErrorLog;

/**
 * Instances exist only through bind, since the constructor is private, so all thirty public fields
 * point at views present in the bound tree.
 */
public final class ActivityEmergencyAlertSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bottomLogo;

  @NonNull
  public final Button btnAddPhone;

  @NonNull
  public final Button btnEnable;

  @NonNull
  public final Button btnRemove;

  @NonNull
  public final Button btnSaveChanges;

  @NonNull
  public final CardView cardAddPhone;

  @NonNull
  public final CardView cardCriticalNotifications;

  @NonNull
  public final CardView cardPhonePreferences;

  @NonNull
  public final CardView cardWarningMessage;

  @NonNull
  public final CheckBox checkboxPhone;

  @NonNull
  public final CheckBox checkboxText;

  /**
   * Flow is a ConstraintLayout helper; it is itself a View with an id, so it is found and held
   * like any other child.
   */
  @NonNull
  public final Flow flowCriticalNotifications;

  @NonNull
  public final Flow flowPhoneRemove;

  @NonNull
  public final ImageView iv1;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final LinearLayout ll1;

  @NonNull
  public final LinearLayout selectionPhone;

  @NonNull
  public final LinearLayout selectionText;

  /**
   * SwitchCompat comes from appcompat; a framework Switch carrying switch_enable is not a
   * SwitchCompat and would fail the cast in bind.
   */
  @NonNull
  public final SwitchCompat switchEnable;

  /**
   * This is the library's own Toolbar class, not the appcompat one, so the layout must use it for
   * the cast to succeed.
   */
  @NonNull
  public final Toolbar toolbarEmergencyAlert;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tvClickablePhone;

  @NonNull
  public final TextView tvCriticalNotifications;

  @NonNull
  public final TextView tvCriticalNotificationsExplanation;

  @NonNull
  public final TextView tvCriticalNotificationsStatus;

  @NonNull
  public final TextView tvEditPreferences;

  @NonNull
  public final TextView tvPhoneAlertsExplanation;

  @NonNull
  public final TextView tvPhoneNumber;

  @NonNull
  public final TextView tvWarningMessage;

  /**
   * Only assigns; null checks have already happened in bind, its sole caller.
   */
  private ActivityEmergencyAlertSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bottomLogo, @NonNull Button btnAddPhone, @NonNull Button btnEnable,
      @NonNull Button btnRemove, @NonNull Button btnSaveChanges, @NonNull CardView cardAddPhone,
      @NonNull CardView cardCriticalNotifications, @NonNull CardView cardPhonePreferences,
      @NonNull CardView cardWarningMessage, @NonNull CheckBox checkboxPhone,
      @NonNull CheckBox checkboxText, @NonNull Flow flowCriticalNotifications,
      @NonNull Flow flowPhoneRemove, @NonNull ImageView iv1, @NonNull LinearLayout ll,
      @NonNull LinearLayout ll1, @NonNull LinearLayout selectionPhone,
      @NonNull LinearLayout selectionText, @NonNull SwitchCompat switchEnable,
      @NonNull Toolbar toolbarEmergencyAlert, @NonNull TextView tv1, @NonNull TextView tv2,
      @NonNull TextView tvClickablePhone, @NonNull TextView tvCriticalNotifications,
      @NonNull TextView tvCriticalNotificationsExplanation,
      @NonNull TextView tvCriticalNotificationsStatus, @NonNull TextView tvEditPreferences,
      @NonNull TextView tvPhoneAlertsExplanation, @NonNull TextView tvPhoneNumber,
      @NonNull TextView tvWarningMessage) {
    this.rootView = rootView;
    this.bottomLogo = bottomLogo;
    this.btnAddPhone = btnAddPhone;
    this.btnEnable = btnEnable;
    this.btnRemove = btnRemove;
    this.btnSaveChanges = btnSaveChanges;
    this.cardAddPhone = cardAddPhone;
    this.cardCriticalNotifications = cardCriticalNotifications;
    this.cardPhonePreferences = cardPhonePreferences;
    this.cardWarningMessage = cardWarningMessage;
    this.checkboxPhone = checkboxPhone;
    this.checkboxText = checkboxText;
    this.flowCriticalNotifications = flowCriticalNotifications;
    this.flowPhoneRemove = flowPhoneRemove;
    this.iv1 = iv1;
    this.ll = ll;
    this.ll1 = ll1;
    this.selectionPhone = selectionPhone;
    this.selectionText = selectionText;
    this.switchEnable = switchEnable;
    this.toolbarEmergencyAlert = toolbarEmergencyAlert;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tvClickablePhone = tvClickablePhone;
    this.tvCriticalNotifications = tvCriticalNotifications;
    this.tvCriticalNotificationsExplanation = tvCriticalNotificationsExplanation;
    this.tvCriticalNotificationsStatus = tvCriticalNotificationsStatus;
    this.tvEditPreferences = tvEditPreferences;
    this.tvPhoneAlertsExplanation = tvPhoneAlertsExplanation;
    this.tvPhoneNumber = tvPhoneNumber;
    this.tvWarningMessage = tvWarningMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The ConstraintLayout under which all thirty lookups were made; this is what a host attaches
    // or sets as content.
    return rootView;
  }

  @NonNull
  public static ActivityEmergencyAlertSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEmergencyAlertSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root, which bind needs. When
    // attachToParent is true the root is added to parent afterwards, so parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.activity_emergency_alert_settings, parent, false);
    if (attachToParent) {
      // addView uses the layout params that the earlier inflate call derived from parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEmergencyAlertSettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // The labelled block lets any failed check jump straight to the report below with a single
    // break, skipping construction.
    missingId: {
      // The lookup searches rootView's descendants and casts to the declared type, so a present
      // view of the wrong class throws ClassCastException rather than being reported.
      id = R.id.bottom_logo;
      ImageView bottomLogo = ViewBindings.findChildViewById(rootView, id);
      if (bottomLogo == null) {
        break missingId;
      }

      // Ids are tried in this sequence, and only the earliest missing one is reported; later gaps
      // go unnoticed until it is restored.
      id = R.id.btn_add_phone;
      Button btnAddPhone = ViewBindings.findChildViewById(rootView, id);
      if (btnAddPhone == null) {
        break missingId;
      }

      id = R.id.btn_enable;
      Button btnEnable = ViewBindings.findChildViewById(rootView, id);
      if (btnEnable == null) {
        break missingId;
      }

      id = R.id.btn_remove;
      Button btnRemove = ViewBindings.findChildViewById(rootView, id);
      if (btnRemove == null) {
        break missingId;
      }

      id = R.id.btn_save_changes;
      Button btnSaveChanges = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveChanges == null) {
        break missingId;
      }

      id = R.id.card_add_phone;
      CardView cardAddPhone = ViewBindings.findChildViewById(rootView, id);
      if (cardAddPhone == null) {
        break missingId;
      }

      id = R.id.card_critical_notifications;
      CardView cardCriticalNotifications = ViewBindings.findChildViewById(rootView, id);
      if (cardCriticalNotifications == null) {
        break missingId;
      }

      id = R.id.card_phone_preferences;
      CardView cardPhonePreferences = ViewBindings.findChildViewById(rootView, id);
      if (cardPhonePreferences == null) {
        break missingId;
      }

      id = R.id.card_warning_message;
      CardView cardWarningMessage = ViewBindings.findChildViewById(rootView, id);
      if (cardWarningMessage == null) {
        break missingId;
      }

      // Both checkboxes, and later both selection layouts, are required; either one missing makes
      // the whole bind fail.
      id = R.id.checkbox_phone;
      CheckBox checkboxPhone = ViewBindings.findChildViewById(rootView, id);
      if (checkboxPhone == null) {
        break missingId;
      }

      id = R.id.checkbox_text;
      CheckBox checkboxText = ViewBindings.findChildViewById(rootView, id);
      if (checkboxText == null) {
        break missingId;
      }

      // Flow helpers are matched by id like any other view; if the layout drops the helper, bind
      // fails here even if the views it references are still in the tree.
      id = R.id.flow_critical_notifications;
      Flow flowCriticalNotifications = ViewBindings.findChildViewById(rootView, id);
      if (flowCriticalNotifications == null) {
        break missingId;
      }

      id = R.id.flow_phone_remove;
      Flow flowPhoneRemove = ViewBindings.findChildViewById(rootView, id);
      if (flowPhoneRemove == null) {
        break missingId;
      }

      // R.id.iv_1 is one shared constant, also used by the dashboard binding; each binding
      // searches only under its own root.
      id = R.id.iv_1;
      ImageView iv1 = ViewBindings.findChildViewById(rootView, id);
      if (iv1 == null) {
        break missingId;
      }

      // ll and ll_1 are separate ids; ll_1 maps to the field ll1, by the same rule as iv_1 and
      // tv_1.
      id = R.id.ll;
      LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.ll_1;
      LinearLayout ll1 = ViewBindings.findChildViewById(rootView, id);
      if (ll1 == null) {
        break missingId;
      }

      id = R.id.selection_phone;
      LinearLayout selectionPhone = ViewBindings.findChildViewById(rootView, id);
      if (selectionPhone == null) {
        break missingId;
      }

      id = R.id.selection_text;
      LinearLayout selectionText = ViewBindings.findChildViewById(rootView, id);
      if (selectionText == null) {
        break missingId;
      }

      id = R.id.switch_enable;
      SwitchCompat switchEnable = ViewBindings.findChildViewById(rootView, id);
      if (switchEnable == null) {
        break missingId;
      }

      id = R.id.toolbar_emergency_alert;
      Toolbar toolbarEmergencyAlert = ViewBindings.findChildViewById(rootView, id);
      if (toolbarEmergencyAlert == null) {
        break missingId;
      }

      id = R.id.tv_1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv_2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv_clickable_phone;
      TextView tvClickablePhone = ViewBindings.findChildViewById(rootView, id);
      if (tvClickablePhone == null) {
        break missingId;
      }

      id = R.id.tv_critical_notifications;
      TextView tvCriticalNotifications = ViewBindings.findChildViewById(rootView, id);
      if (tvCriticalNotifications == null) {
        break missingId;
      }

      id = R.id.tv_critical_notifications_explanation;
      TextView tvCriticalNotificationsExplanation = ViewBindings.findChildViewById(rootView, id);
      if (tvCriticalNotificationsExplanation == null) {
        break missingId;
      }

      id = R.id.tv_critical_notifications_status;
      TextView tvCriticalNotificationsStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvCriticalNotificationsStatus == null) {
        break missingId;
      }

      id = R.id.tv_edit_preferences;
      TextView tvEditPreferences = ViewBindings.findChildViewById(rootView, id);
      if (tvEditPreferences == null) {
        break missingId;
      }

      id = R.id.tv_phone_alerts_explanation;
      TextView tvPhoneAlertsExplanation = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneAlertsExplanation == null) {
        break missingId;
      }

      id = R.id.tv_phone_number;
      TextView tvPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNumber == null) {
        break missingId;
      }

      // Last of thirty checks; passing it is the only path to the constructor.
      id = R.id.tv_warning_message;
      TextView tvWarningMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvWarningMessage == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout only here, after every child was found, so a root of
      // another type throws ClassCastException at this point.
      return new ActivityEmergencyAlertSettingsBinding((ConstraintLayout) rootView, bottomLogo,
          btnAddPhone, btnEnable, btnRemove, btnSaveChanges, cardAddPhone, cardCriticalNotifications,
          cardPhonePreferences, cardWarningMessage, checkboxPhone, checkboxText,
          flowCriticalNotifications, flowPhoneRemove, iv1, ll, ll1, selectionPhone, selectionText,
          switchEnable, toolbarEmergencyAlert, tv1, tv2, tvClickablePhone, tvCriticalNotifications,
          tvCriticalNotificationsExplanation, tvCriticalNotificationsStatus, tvEditPreferences,
          tvPhoneAlertsExplanation, tvPhoneNumber, tvWarningMessage);
    }
    // Reached only through a break, with id still set to the failed lookup. If tv_phone_number
    // were absent, twenty-eight checks would pass before it and its name would be reported. The
    // caller then receives null and must handle it.
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName gives the package-qualified name, so the report names the id rather than its
    // number.
    ErrorLog.report("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
