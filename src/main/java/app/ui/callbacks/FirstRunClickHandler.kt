/*
 * Handles the first-run choices by constructor id when invoked: 1 declines notifications, 0 asks
 * for them, and any other id continues as a guest. Declining registers the device token at once,
 * and the guest path moves on to the dashboard.
 */
package app.ui.callbacks

import android.Manifest
import android.content.Intent
import android.os.Build
import ca.pridedor.android.library.models.FeedResponse
import ca.pridedor.android.library.viewControllers.DashboardActivity2
import ca.pridedor.android.library.viewControllers.FirstRunActivity2
import com.brimelio.BrimeLio
import app.events.UserState
import kotlin.Function1
import utils.ViewUtils

internal class FirstRunClickHandler(
    private val activity: FirstRunActivity2,
    private val id: Int
) : Function1<Any, Any> {

    override fun invoke(o: Any): Any {
        when (id) {
            1 -> {
                BrimeLio.capture("first_run_not_now")
                ViewUtils.recordNotificationsDeclined(activity)
                activity.registerDeviceToken()
            }
            0 -> {
                BrimeLio.capture("first_run_allow_notification")
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    activity.notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                } else {
                    // Below Android 13 notifications need no runtime grant, so the device token is
                    // registered at once.
                    activity.registerDeviceToken()
                }
            }
            else -> {
                // Continue as guest with the already loaded feed
                val response = o as FeedResponse
                // The argument must be a FeedResponse here, or the cast above throws
                // ClassCastException. First run is marked complete and the user state set before
                // the dashboard opens.
                ViewUtils.markFirstRunComplete(activity)
                ViewUtils.setUserState(activity, UserState.GUEST)
                val intent = Intent(activity, DashboardActivity2::class.java)
                intent.putExtra("feed_response", response)
                activity.startActivity(intent)
                // finish removes the first-run screen, so pressing back does not return to it.
                activity.finish()
            }
        }
        return Unit
    }
}
