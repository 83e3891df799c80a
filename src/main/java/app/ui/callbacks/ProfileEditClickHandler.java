/*
 * Click listener for the profile edit screen that picks one activity action from the mode fixed at
 * construction.
 */
package app.ui.callbacks;

import android.content.Intent;
import android.view.View;

import ca.pridedor.android.library.viewControllers.ProfileEditActivity;

import utils.ViewUtils;

/**
 * Mode 0 deletes the account. Mode 1 closes the screen with a result. Modes 2, 3, 5 and every
 * other mode are session-expired OKs and log out; mode 4 hides the keyboard.
 */
public final class ProfileEditClickHandler implements View.OnClickListener {
   public final int mode;
   public final ProfileEditActivity activity;

   public ProfileEditClickHandler(ProfileEditActivity activity, int mode) {
      this.mode = mode;
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      ProfileEditActivity activity;
      int flags;
      switch(this.mode) {
      case 0:
         activity = this.activity;
         flags = ProfileEditActivity.DEFAULT_INT;
         activity.deleteAccount();
         break;
      case 1:
         activity = this.activity;
         Intent intent = new Intent();
         intent.putExtra("account_deleted", true);
         // The caller receives Activity.RESULT_OK (-1) with an account_deleted extra set to true.
         activity.setResult(-1, intent);
         activity.finish();
         // The transition animations are set after finish and apply to this close.
         activity.overridePendingTransition(17432576, 17432577);
         break;
      case 2:
      case 3:
         ViewUtils.launchFrom(this.activity);
         break;
      case 4:
         activity = this.activity;
         // Focus is cleared before the keyboard is hidden, so no field stays focused afterwards.
         ViewUtils.clearFocus(activity);
         ViewUtils.hideKeyboard(this.activity);
         break;
      case 5:
         ViewUtils.launchFrom(this.activity);
         break;
      default:
         ViewUtils.launchFrom(this.activity);
      }

   }
}
