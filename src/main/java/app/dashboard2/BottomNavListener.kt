// Bottom navigation item handler of DashboardActivity2 (the app branch of the R8-merged DashboardDelegate.n, written as a listener).
package app.dashboard2

import android.view.MenuItem
import androidx.recyclerview.widget.RecyclerView
import app.events.UserState
import app.dialogs.DashboardRegisterDialog
import ca.pridedor.android.library.viewControllers.DashboardActivity2
import ca.pridedor.android.ochapowace.R
import com.brimelio.BrimeLio
import com.google.android.material.navigation.NavigationBarView

/**
 * Bottom navigation item handler of [DashboardActivity2]. Returns true to show the item as selected:
 * Material's menu callback, into which R8 merged this body, returns the negation of this listener's
 * answer, so each return here is the opposite of the merged callback's.
 */
class BottomNavListener(@JvmField val activity: DashboardActivity2) : NavigationBarView.OnItemSelectedListener {

    /**
     * Material calls this before it changes the selection, so selectedItemId still names the
     * previously selected tab, which is how a re-tap is detected below.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val dashboardActivity1 = activity
        val menuItem = item!!

        // While indicatorReady is set, every tap selects the item and nothing else happens.
        if (dashboardActivity1.indicatorReady) {
            // The indicatorReady check comes before errorVisible, so a tap is accepted when both
            // are set.
            return true
        }
        // While the error view shows, taps are refused and no tab changes.
        if (dashboardActivity1.errorVisible) {
            return false
        }

        // Ids that match no branch fall through to the final false.
        val itemId = menuItem.itemId
        // Every tab branch logs its tap first, then either acts on the tab already shown or
        // switches to it, and then updates the indicator.
        if (itemId == R.id.homeFragment) {
            // tap_change -> home
            BrimeLio.capture("dashboard_tap_change", properties = mapOf("tab" to "home"))

            // Re-tapping the selected home tab works on the current page's recycler view
            // instead of switching tabs. A missing pager index falls back to page 0.
            if (menuItem.itemId == dashboardActivity1.binding.dashboardBottomNav.selectedItemId) {
                // With no home fragment yet, a re-tap does no scrolling but still goes on to the
                // indicator check.
                dashboardActivity1.homeFragment?.let { homeFragment ->
                    homeFragment.viewPagerAdapter.let {
                        val currentIndex = homeFragment.binding?.dashboardViewpager?.currentItem
                        // A missing page view, or a page without dashboard_recyclerview, skips the
                        // scroll.
                        it.pageViews[currentIndex ?: 0]
                            ?.findViewById<RecyclerView>(R.id.dashboard_recyclerview)?.smoothScrollToPosition(0)
                    }
                }
            } else {
                // Tapping home from another tab shows the home fragment and then moves the
                // indicator.
                dashboardActivity1.showHomeFragment()
            }

            // Indicator indices are 0 home, 1 calendar, 2 liked and 3 profile. The
            // indicator only moves when the index changes.
            if (dashboardActivity1.currentIndicatorIndex == 0) {
                // Tapping home from calendar, index 1, sets 0 and moves the indicator; tapping
                // home while the index is already 0 returns here without moving it.
                return true
            }

            dashboardActivity1.currentIndicatorIndex = 0
            dashboardActivity1.moveNavIndicator(dashboardActivity1.currentIndicatorIndex, true)
            return true
        }

        if (itemId == R.id.calendarFragment) {
            // tap_change -> calendar
            BrimeLio.capture("dashboard_tap_change", properties = mapOf("tab" to "calendar"))

            if (menuItem.itemId == dashboardActivity1.binding.dashboardBottomNav.selectedItemId) {
                // Re-tapping the calendar tab asks an existing calendar fragment to refresh today;
                // a null fragment does nothing.
                dashboardActivity1.calendarFragment?.refreshToday()
            } else {
                dashboardActivity1.showCalendarFragment()
            }

            // This uses the same index rule as home, with the calendar at 1.
            if (1 == dashboardActivity1.currentIndicatorIndex) {
                return true
            }

            dashboardActivity1.currentIndicatorIndex = 1
            dashboardActivity1.moveNavIndicator(dashboardActivity1.currentIndicatorIndex, true)
            return true
        } else if (itemId == R.id.likedFragment) {
            // tap_change -> liked
            BrimeLio.capture("dashboard_tap_change", properties = mapOf("tab" to "likes"))

            // Only REGISTERED users can open the liked tab; any other UserState gets the register
            // dialog.
            if (dashboardActivity1.userType == UserState.REGISTERED) {
                if (menuItem.itemId == dashboardActivity1.binding.dashboardBottomNav.selectedItemId) {
                    // Re-tapping liked scrolls its list to the top when the fragment and its
                    // binding exist.
                    dashboardActivity1.likedFragment?.binding?.dashboardLikedRecyclerview?.smoothScrollToPosition(0)
                } else {
                    dashboardActivity1.showLikedFragment()
                }

                // This uses the same index rule, with liked at 2.
                if (2 == dashboardActivity1.currentIndicatorIndex) {
                    return true
                }

                dashboardActivity1.currentIndicatorIndex = 2
                dashboardActivity1.moveNavIndicator(dashboardActivity1.currentIndicatorIndex, true)
                return true
            } else {
                // A guest's tap opens the register dialog and then falls through to false, so the
                // highlight stays on the previous tab.
                val registerDialog = DashboardRegisterDialog(dashboardActivity1)
                // source records which tap opened the dialog.
                registerDialog.source = "tap_likes"
                registerDialog.show(dashboardActivity1.supportFragmentManager, null)
            }
        } else if (itemId == R.id.profileFragment) {
            // tap_change -> profile
            BrimeLio.capture("dashboard_tap_change", properties = mapOf("tab" to "profile"))

            // Re-tapping the selected profile tab only records the event and is refused.
            if (dashboardActivity1.binding.dashboardBottomNav.selectedItemId != menuItem.itemId) {
                // Unlike the other tabs, profile does nothing on reselect, and its indicator index
                // is 3.
                dashboardActivity1.showProfileFragment()
                if (3 == dashboardActivity1.currentIndicatorIndex) {
                    return true
                }

                dashboardActivity1.currentIndicatorIndex = 3
                dashboardActivity1.moveNavIndicator(dashboardActivity1.currentIndicatorIndex, true)
                return true
            }
        }

        // Reached by a guest tapping liked, by re-tapping profile and by unknown ids; Material
        // keeps the old selection.
        return false
    }
}
