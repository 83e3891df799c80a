package app.dashboard

import app.dialogs.SimpleAlertDialog

/**
 * Stops the liked feed's pull-to-refresh indicator and shows the exception in a new alert dialog.
 */
fun showLoadErrorContinuation(feedFragment: LikedFeedFragment, error: Exception) {
    feedFragment.swipeRefresh.isRefreshing = false
    val dialog = SimpleAlertDialog()
    dialog.setExceptionError(error)
    dialog.show(feedFragment.requireActivity().supportFragmentManager, null)
}
