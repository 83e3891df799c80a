/*
 * Reacts to toggles on the emergency alert settings screen, and modes 0 to 2 each refresh the save
 * button state. Mode 1 also reads the stored phone numbers from default shared preferences. When
 * the first entry's active flag differs from the new checked state, it cancels any job held in the
 * activity's helper field and launches a new coroutine in the activity's lifecycle scope. The
 * activity field therefore holds at most one pending job, and rapid toggles replace it rather than
 * stack. Modes outside 0 to 2 do nothing.
 */
package app.ui.callbacks;

import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwnerKt;

import app.tasks.EmergencyAlertDelayContinuationKt;

import ca.pridedor.android.library.UserPrefs$getUserPhoneNumbers$type$1;
import ca.pridedor.android.library.models.PhoneNumbers;
import ca.pridedor.android.library.viewControllers.EmergencyAlertSettingsActivity;
import ca.pridedor.android.ochapowace.R;

import kotlin.collections.CollectionsKt;

import com.google.android.material.chip.Chip;
import com.google.gson.Gson;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;


import java.util.List;

import kotlinx.coroutines.Job;

import android.preference.PreferenceManager;


/**
 * The mode fixes the source type. Modes 0 to 2 take an EmergencyAlertSettingsActivity.
 */
public final class EmergencyCheckListener implements CompoundButton.OnCheckedChangeListener {
   public final int mode;
   public final KeyEvent.Callback source;

   public EmergencyCheckListener(KeyEvent.Callback source, int mode) {
      this.mode = mode;
      this.source = source;
   }

   @Override
   public final void onCheckedChanged(CompoundButton button, boolean checked) {
      KeyEvent.Callback source = this.source;
      switch(this.mode) {
      case 0: {
         EmergencyAlertSettingsActivity activity = (EmergencyAlertSettingsActivity) source;
         int flags = EmergencyAlertSettingsActivity.DEFAULT_VALUE;
         button.getClass();
         activity.updateSaveButtonState();
         return;
      }
      case 1: {
         EmergencyAlertSettingsActivity activity = (EmergencyAlertSettingsActivity) source;
         int flags = EmergencyAlertSettingsActivity.DEFAULT_VALUE;
         button.getClass();
         activity.updateSaveButtonState();
         SharedPreferences preferences = activity.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(activity), 0);
         preferences.getClass();
         // The list is stored as JSON under "user_phone_numbers". A missing key yields an empty
         // list without parsing.
         String json = preferences.getString("user_phone_numbers", null);
         List list;
         if (json != null) {
            // Gson needs the generic type from the anonymous type-token class to build a typed
            // list. A stored JSON null makes parsed null, which then throws at getClass.
            Object parsed = new Gson().fromJson(json, new UserPrefs$getUserPhoneNumbers$type$1().getType());
            parsed.getClass();
            list = (List) parsed;
         } else {
            list = CollectionsKt.emptyList();
         }

         // Only the first stored entry is consulted. An empty list gives null, and a retry toast
         // is shown instead of any change.
         PhoneNumbers numbers = (PhoneNumbers) CollectionsKt.firstOrNull(list);
         if (numbers == null) {
            Toast.makeText(activity, R.string.error_please_try_again_later, Toast.LENGTH_SHORT).show();
         } else if (numbers.isActive() != checked) {
            Job job = activity.helper;
            // The old job is cancelled before the new launch, so only the last toggle's job keeps
            // running.
            if (job != null) {
               job.cancel(null);
            }

            // The lifecycle scope cancels the coroutine along with the activity. The lambda hands
            // the checked state to the delay continuation.
            activity.helper = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> EmergencyAlertDelayContinuationKt.emergencyAlertDelayContinuation(activity, checked, continuation));
         }
         return;
      }
      case 2: {
         EmergencyAlertSettingsActivity activity = (EmergencyAlertSettingsActivity) source;
         int flags = EmergencyAlertSettingsActivity.DEFAULT_VALUE;
         button.getClass();
         activity.updateSaveButtonState();
         return;
      }
      }
   }
}
