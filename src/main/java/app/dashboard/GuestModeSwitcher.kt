/*
 * Puts the dashboard back into guest mode after logout. It dismisses the owner's loading dialog.
 * When the activity is a DashboardActivity2, it removes its six cached tab fragments in one
 * transaction and clears those references and the error flag. It then stores the given feed
 * response in the activity intent, drops the liked ids extra, resets the profile badge and selects
 * the home tab. The logged-out toast shows in every case.
 */
package app.dashboard

import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import ca.pridedor.android.library.models.FeedResponse
import ca.pridedor.android.library.viewControllers.DashboardActivity2
import ca.pridedor.android.ochapowace.R
import app.events.UserState

/**
 * Resets the dashboard to guest mode after logging out.
 */
class GuestModeSwitcher(
    private val owner: ProfileFragment,
    private val activity: FragmentActivity,
    private val feedResponse: FeedResponse?,
) {
    suspend fun switchToGuestMode() {
        owner.loadingDialog?.dismissWithAnimation()
        (activity as? DashboardActivity2)
            ?.let { dashActivity ->
                dashActivity.userType = UserState.GUEST
                val transaction = dashActivity.supportFragmentManager.beginTransaction()
                dashActivity.profileFragment?.let { transaction.remove(it) }
                dashActivity.homeFragment?.let { transaction.remove(it) }
                dashActivity.calendarFragment?.let { transaction.remove(it) }
                dashActivity.likedFragment?.let { transaction.remove(it) }
                dashActivity.guestFragment?.let { transaction.remove(it) }
                dashActivity.errorFragment?.let { transaction.remove(it) }
                // The references are nulled after the removals are queued, so the activity keeps
                // no handle on fragments that are leaving.
                dashActivity.profileFragment = null
                dashActivity.homeFragment = null
                dashActivity.calendarFragment = null
                dashActivity.likedFragment = null
                dashActivity.guestFragment = null
                dashActivity.errorFragment = null
                dashActivity.errorVisible = false
                // commit() schedules the removals on the main thread rather than applying them
                // immediately.
                transaction.commit()
                dashActivity.intent.putExtra("feed_response", feedResponse)
                dashActivity.intent.removeExtra("json_liked_ids")
                // The count is cleared and the background and text use the same accent color.
                dashActivity.binding.dashboardBottomNav.getOrCreateBadge(R.id.profileFragment).run {
                    clearNumber()
                    backgroundColor = dashActivity.getColor(R.color.colorAccent)
                    badgeTextColor = dashActivity.getColor(R.color.colorAccent)
                }
                dashActivity.binding.dashboardBottomNav.setSelectedItemId(
                    R.id.homeFragment,
                )
            }
        Toast.makeText(activity, R.string.toast_logged_out, Toast.LENGTH_SHORT).show()
    }
}
