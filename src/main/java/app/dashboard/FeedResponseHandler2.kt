/*
 * Handles a finished feed response on the main thread. It first stops the swipe-refresh indicator,
 * then routes on the mapped status. On success the body goes to onFeedPageLoaded or onFeedLoaded,
 * depending on isRefresh, which FeedFetcher fills from its append flag. Not-found shows the
 * user-not-found dialog. A missing body or any other status shows the delegated SimpleAlertDialog
 * with the HTTP code.
 */
package app.dashboard

import app.ui.enums.AuthSession
import app.ui.enums.ApiResultKind
import app.dialogs.SimpleAlertDialog
import ca.pridedor.android.library.models.FeedResponse
import retrofit2.Response

class FeedResponseHandler2(
    private val fragment: DashboardFragment,
    private val response: Response<FeedResponse>,
    private val isRefresh: Boolean,
    private val page: Int
) {
    fun run() {
        fragment.swipeRefresh.isRefreshing = false
        // dialog2 is a delegated local, so each use reads it through fragment.lazyTagAdapter.
        val dialog2 by fragment.lazyTagAdapter
        val response = response.body()
        // The body is checked before the status, so even a success code with no body shows the
        // error dialog.
        if (response == null) {
            this.showError(dialog2, this.response.code())
            return
        }
        when (AuthSession.toResponseStatus(this.response.code())) {
            ApiResultKind.SUCCESS -> {
                try {
                    if (this.isRefresh) {
                        fragment.onFeedPageLoaded(response, this.page)
                    } else {
                        fragment.onFeedLoaded(response, this.page)
                    }
                } catch (e: Exception) {
                    // An exception thrown while the fragment applies the page is reported with the
                    // fixed code 10 instead of the HTTP code.
                    this.showError(dialog2, 10)
                }
            }

            ApiResultKind.NOT_FOUND -> {
                fragment.showUserNotFoundDialog()
            }

            else -> {
                this.showError(dialog2, this.response.code())
            }
        }
    }

    private fun showError(
        errorDialog: SimpleAlertDialog,
        code: Int
    ) {
        fragment.apply {
            errorDialog.setErrorCode(code)
            errorDialog.show(requireActivity().supportFragmentManager, null)
        }
    }
}
