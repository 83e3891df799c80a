package app.dashboard

/**
 * Removes key from likes, if set, and marks it unliked in the pager.
 */
fun removePageContinuation(dashboard: DashboardFragment, key: String) {
    dashboard.likes?.remove(key)
    dashboard.viewPagerAdapter.markUnliked(key)
}
