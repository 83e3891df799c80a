/*
 * Handles the response to a guest login for the error fragment. When the fragment is attached and
 * the JSON body holds both accessToken and guestId, the guest session and user type are saved and
 * the shared auth session is updated. The dashboard activity then switches to guest mode: its
 * profile badge is restyled, the error fragment is removed and home is shown. Every other outcome
 * dismisses the loading dialog and shows an alert with the HTTP status code.
 */
package app.dashboard

import android.content.Context
import app.ui.enums.AuthSession
import ca.pridedor.android.library.viewControllers.DashboardActivity2
import ca.pridedor.android.ochapowace.R
import com.google.gson.JsonObject
import app.dialogs.SimpleAlertDialog
import kotlinx.coroutines.CoroutineScope
import retrofit2.Response
import app.events.UserState
import utils.ViewUtils

internal class GuestLoginHandler(
    private val errorFragment: ErrorFragment,
    private val response: Response<*>,
    private val context: Context
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        // Returning first keeps a detached fragment away from its activity and dialogs.
        if (!errorFragment.isAdded) return
        val body = response.body() as JsonObject?
        if (response.isSuccessful && body != null) {
            val bodyAccessToken = ViewUtils.getJsonString("accessToken", body)
            val bodyGuestId = ViewUtils.getJsonString("guestId", body)
            if (bodyAccessToken != null && bodyGuestId != null) {
                ViewUtils.saveGuestSession(this.context, bodyAccessToken, bodyGuestId)
                AuthSession.getInstance().accessToken = bodyAccessToken
                ViewUtils.saveUserType(this.context, UserState.GUEST)
                errorFragment.loadingDialog?.dismissWithAnimation()
                val callbacks = errorFragment.activity
                if (callbacks != null) {
                    val activity = callbacks as DashboardActivity2
                    activity.userType = UserState.GUEST
                    val navController = activity.binding.dashboardBottomNav.getOrCreateBadge(R.id.profileFragment)
                    navController.clearNumber()
                    // Background and text share the accent colour, and clearNumber removes any
                    // count, so no number appears on the badge.
                    navController.backgroundColor = activity.getColor(R.color.colorAccent)
                    navController.badgeTextColor = activity.getColor(R.color.colorAccent)
                    val transaction = activity.supportFragmentManager.beginTransaction()
                    val shownErrorFragment = activity.errorFragment
                    if (shownErrorFragment != null) {
                        transaction.remove(shownErrorFragment)
                    }
                    // The transaction is committed even when the activity holds no error fragment,
                    // in which case it removes nothing.
                    transaction.commit()
                    activity.errorVisible = false
                    activity.showHomeFragment()
                }
                return
            }
        }
        errorFragment.loadingDialog?.dismissWithAnimation()
        val alert = SimpleAlertDialog()
        alert.setErrorCode(response.code())
        alert.show(errorFragment.requireActivity().supportFragmentManager, null)
    }
}
