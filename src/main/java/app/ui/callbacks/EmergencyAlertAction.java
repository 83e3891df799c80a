/*
 * Callback for the emergency alert settings screen. Modes 0 and 1 both refresh the view, and any
 * other mode closes the activity with a transition. Every path returns Unit.INSTANCE.
 */
package app.ui.callbacks;

import ca.pridedor.android.library.viewControllers.EmergencyAlertSettingsActivity;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class EmergencyAlertAction implements Function0 {
   public final int mode;
   public final EmergencyAlertSettingsActivity activity;

   public EmergencyAlertAction(EmergencyAlertSettingsActivity activity, int mode) {
      this.mode = mode;
      this.activity = activity;
   }

   @Override
   public final Object invoke() {
      Unit result = Unit.INSTANCE;
      EmergencyAlertSettingsActivity activity = this.activity;
      int flags = EmergencyAlertSettingsActivity.DEFAULT_VALUE;
      switch(this.mode) {
      case 0:
         activity.refreshView();
         break;
      case 1:
         activity.refreshView();
         break;
      default:
         // finish comes first, and the following overridePendingTransition sets the animations for
         // this close.
         activity.finish();
         activity.overridePendingTransition(17432576, 17432577);
      }

      return result;
   }
}
