/*
 * Shows a two-button dialog over the given activity and records when it was shown. show first
 * writes the current time under LAST_SHOWN_GET_HELP_KEY in the default shared preferences, then
 * builds the AlertDialog. The positive button starts FrequentlyAskedQuestionsActivity from the
 * same activity; the negative button only dismisses the dialog.
 */
package dialogs;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AlertDialog;

import ca.pridedor.android.library.viewControllers.FrequentlyAskedQuestionsActivity;
import ca.pridedor.android.ochapowace.R;

/**
 * Offers help with signing in: "Get help" opens the frequently asked questions. Showing it stores
 * the time that LoginActivity checks, so it comes back at most every 12 hours.
 */
public final class HelpPrompt {
    public final Activity activity;

    public HelpPrompt(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        // The time is written before the dialog appears, so a prompt counts as shown even when it
        // is dismissed at once; apply saves it asynchronously.
        PreferenceManager.getDefaultSharedPreferences(this.activity).edit().putLong(this.activity.getString(R.string.LAST_SHOWN_GET_HELP_KEY), System.currentTimeMillis()).apply();
        new AlertDialog.Builder(this.activity)
                .setMessage(R.string.help_prompt_message)
                .setPositiveButton(R.string.label_register_feature_support, (dialog, which) -> this.activity.startActivity(new Intent(this.activity, FrequentlyAskedQuestionsActivity.class)))
                .setNegativeButton(R.string.first_run_not_now, null)
                .show();
    }
}
