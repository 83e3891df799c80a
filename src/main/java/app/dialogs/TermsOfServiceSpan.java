/*
 * Makes a span of text open the Terms of Service. On click it reads the URL stored in the app's
 * default shared preferences under client_terms_of_service_url and opens it with an ACTION_VIEW
 * intent started from the owning fragment.
 */
package app.dialogs;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;

import ca.pridedor.android.ochapowace.R;
import android.preference.PreferenceManager;

/**
 * ClickableSpan for the Terms of Service link.
 * Opens the ToS URL with a view intent, falling back to the bundled URL.
 */
public final class TermsOfServiceSpan extends ClickableSpan {
    public final EmergencyAlertsDialogFragment owner;

    public TermsOfServiceSpan(EmergencyAlertsDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View widget) {
        EmergencyAlertsDialogFragment fragment = this.owner;
        Context context = fragment.requireContext();
        // Opens the same file PreferenceManager.getDefaultSharedPreferences would, by resolving
        // its name and opening it in private mode.
        String key = PreferenceManager.getDefaultSharedPreferencesName(context);
        SharedPreferences prefs = context.getSharedPreferences(key, Context.MODE_PRIVATE);
        String tosUrl = prefs.getString("client_terms_of_service_url", null);
        // The string resource is used only when the key is absent.
        String url = tosUrl != null ? tosUrl : fragment.getString(R.string.url_tos_fallback);
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            // Any failure here, such as no app able to view the URL or a fragment no longer
            // attached, is swallowed and the click does nothing.
            fragment.startActivity(intent);
        } catch (Exception ignored) {
        }
    }
}
