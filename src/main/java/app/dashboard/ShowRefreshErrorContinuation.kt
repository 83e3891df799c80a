package app.dashboard

/**
 * Stops the dashboard's refresh indicator and shows the exception in the dialog held by
 * lazyTagAdapter.
 */
fun showRefreshErrorContinuation(dashboard: DashboardFragment, error: Exception) {
    dashboard.swipeRefresh.isRefreshing = false
    val dialog = dashboard.lazyTagAdapter.value
    dialog.setExceptionError(error)
    dialog.show(dashboard.requireActivity().supportFragmentManager, null)
}
