/*
 * Applies the chosen app theme and saves it whenever a theme radio button is checked.
 */
package app.ui.callbacks;

import android.widget.RadioGroup;

import ca.pridedor.android.library.viewControllers.ThemeSettingsActivity;
import ca.pridedor.android.ochapowace.R;

import androidx.appcompat.app.AppCompatDelegate;

import utils.ViewUtils;

public final class ThemeRadioListener implements RadioGroup.OnCheckedChangeListener {
   public final ThemeSettingsActivity activity;

   public ThemeRadioListener(ThemeSettingsActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onCheckedChanged(RadioGroup group, int checkedId) {
      int flags = ThemeSettingsActivity.INITIAL_VALUE;
      group.getClass();
      ThemeSettingsActivity activity = this.activity;
      // The saved code differs from the AppCompatDelegate value. Light applies 1 and saves 0, dark
      // applies 2 and saves 1, and system applies -1 and saves 2. Any other id changes nothing.
      if (checkedId == R.id.rb_theme_light) {
         AppCompatDelegate.setDefaultNightMode(1);
         ViewUtils.saveThemeMode(activity, 0);
         return;
      }

      if (checkedId == R.id.rb_theme_dark) {
         AppCompatDelegate.setDefaultNightMode(2);
         ViewUtils.saveThemeMode(activity, 1);
         return;
      }

      if (checkedId == R.id.rb_theme_system) {
         AppCompatDelegate.setDefaultNightMode(-1);
         ViewUtils.saveThemeMode(activity, 2);
      }

   }
}
