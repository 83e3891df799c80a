/*
 * Click listener for the emergency alert settings screen that acts on the mode fixed at
 * construction.
 */
package app.ui.callbacks;

import android.view.View;

import ca.pridedor.android.library.viewControllers.EmergencyAlertSettingsActivity;

import utils.ViewUtils;

/**
 * Mode 0 starts verification. Every other mode, including unknown ones, is a session-expired OK and logs out.
 */
public final class EmergencyClickHandler implements View.OnClickListener {
   public final int mode;
   public final EmergencyAlertSettingsActivity activity;

   public EmergencyClickHandler(EmergencyAlertSettingsActivity activity, int mode) {
      this.mode = mode;
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      EmergencyAlertSettingsActivity activity;
      int flags;
      switch(this.mode) {
      case 0:
         activity = this.activity;
         flags = EmergencyAlertSettingsActivity.DEFAULT_VALUE;
         activity.requestVerification();
         break;
      // Modes 1 to 7 are listed only so they share the default branch, and they behave exactly
      // like an unknown mode.
      case 1:
      case 2:
      case 3:
      case 4:
      case 5:
      case 6:
      case 7:
      default:
         ViewUtils.launchFrom(this.activity);
      }

   }
}
