/*
 * Handles a finished likes request for the liked feed screen. It first stops the refresh spinner.
 * If the body is missing or the code is not classed as success, it shows an error dialog.
 * Otherwise it appends or replaces the fragment's likes, depending on append.
 */
package app.dashboard

import app.dialogs.SimpleAlertDialog
import app.ui.enums.ApiResultKind
import app.ui.enums.AuthSession
import ca.pridedor.android.library.models.FeedResponse
import retrofit2.Response

internal fun feedResponseCoroutine(
    feedFragment: LikedFeedFragment,
    response: Response<*>,
    append: Boolean
) {
    feedFragment.swipeRefresh.isRefreshing = false

    // The body is checked before the code, so a missing body reports the raw HTTP code without
    // classifying it.
    val res = response.body() as FeedResponse?
    if (res == null) {
        SimpleAlertDialog().run {
            setErrorCode(response.code())
            show(feedFragment.requireActivity().supportFragmentManager, null)
        }
        return
    }

    when (AuthSession.resultKindFor(response.code())) {
        ApiResultKind.SUCCESS -> {
            try {
                if (append) LikedFeedFragment.appendLikes(feedFragment, res)
                else LikedFeedFragment.replaceLikes(feedFragment, res)
            } catch (e: Exception) {
                SimpleAlertDialog().run {
                    setErrorCode(10)
                    show(feedFragment.requireActivity().supportFragmentManager, null)
                }
            }
        }

        else -> {
            SimpleAlertDialog().run {
                setErrorCode(response.code())
                show(feedFragment.requireActivity().supportFragmentManager, null)
            }
        }
    }
}
