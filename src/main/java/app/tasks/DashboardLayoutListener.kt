/*
 * Runs after a layout pass of the bottom navigation, placing the nav indicator at the activity's
 * current index and recomputing the nav bar's translation limits.
 */
package app.tasks

import android.view.ViewTreeObserver
import ca.pridedor.android.library.viewControllers.DashboardActivity2

class DashboardLayoutListener(
    private val activity: DashboardActivity2
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val navView = activity.binding.dashboardBottomNav
        // Removing itself first limits this work to a single run.
        navView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        activity.moveNavIndicator(activity.currentIndicatorIndex, false)
        activity.updateNavBarTranslationLimits()
    }
}
