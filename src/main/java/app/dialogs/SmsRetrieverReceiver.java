/*
 * Receives SMS Retriever broadcasts for an EmergencyAlertsDialogFragment. When retrieval
 * succeeded, it launches the consent intent from the broadcast through the host's
 * overlayPermissionLauncher; other actions and non-success statuses return without doing anything.
 */
package app.dialogs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

public final class SmsRetrieverReceiver extends BroadcastReceiver {

    public final EmergencyAlertsDialogFragment host;

    public SmsRetrieverReceiver(EmergencyAlertsDialogFragment host) {
        this.host = host;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent != null ? intent.getAction() : null;
        // Filters by action, so a broadcast with any other action, or a null intent, is ignored.
        if (!SmsRetriever.SMS_RETRIEVED_ACTION.equals(action)) return;

        Bundle extras = intent.getExtras();
        Object statusObj = extras != null ? extras.get(SmsRetriever.EXTRA_STATUS) : null;
        Status status = (Status) statusObj;

        if (status.getStatusCode() != CommonStatusCodes.SUCCESS) return;

        // The consent intent comes from the same extras bundle as the status.
        Intent consentIntent = extras.getParcelable(SmsRetriever.EXTRA_CONSENT_INTENT);
        try {
            // Any exception from launching is swallowed, so a failed launch leaves the flow
            // unchanged and gives no notice.
            host.overlayPermissionLauncher.launch(consentIntent);
        } catch (Exception e) {
            // Launch failures are ignored
        }
    }
}
