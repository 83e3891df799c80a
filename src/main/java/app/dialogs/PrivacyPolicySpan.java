// ClickableSpan for the Privacy Policy link of the wizard's phone step (the twin of TermsOfServiceSpan).
package app.dialogs;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.style.ClickableSpan;
import android.view.View;

import ca.pridedor.android.ochapowace.R;

public final class PrivacyPolicySpan extends ClickableSpan {
    public final EmergencyAlertsDialogFragment owner;

    public PrivacyPolicySpan(EmergencyAlertsDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View widget) {
        EmergencyAlertsDialogFragment fragment = this.owner;
        // requireContext throws if the span is tapped while the fragment is detached.
        Context context = fragment.requireContext();
        // The stored client URL takes precedence over the bundled one.
        String privacyUrl = context.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(context), Context.MODE_PRIVATE)
                .getString("client_privacy_policy_url", null);
        // An absent key (null) falls back to the bundled resource string.
        String url = privacyUrl != null ? privacyUrl : fragment.getString(R.string.url_privacy_policy_fallback);
        // Any failure to start the viewer, such as no app handling the URL, is ignored, so the tap
        // does nothing.
        try {
            fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception ignored) {
        }
    }
}
