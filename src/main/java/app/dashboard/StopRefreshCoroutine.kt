/*
 * Stops the dashboard fragment's swipe-refresh spinner by clearing its refreshing flag.
 */
package app.dashboard

internal fun stopRefreshCoroutine(dashboardFragment: DashboardFragment) = dashboardFragment.swipeRefresh.run {
    isRefreshing = false
}
