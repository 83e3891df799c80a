/*
 * Listens for the critical-alert broadcast and copies its criticalAlertBody extra into the app's
 * userLabel; other actions or a missing extra change nothing.
 */
package app.events

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import ca.pridedor.android.library.LibApp

class CriticalAlertReceiver(private val app: LibApp) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.action == "ca.pridedor.android.library.broadcast.CRITICAL_ALERT") {
            intent.getStringExtra("criticalAlertBody")?.let {
                app.userLabel = it
            }
        }
    }
}
