/*
 * Loads one feed by id with the current access token and hands the outcome to the dashboard on the
 * main thread, where a thrown request error opens an error dialog and any response not flagged
 * unauthorized goes to removePageContinuation.
 */
package app.dashboard

import app.ui.enums.ApiService
import app.ui.enums.AuthSession
import app.ui.enums.RetrofitHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun feedRequest(apiService: ApiService, authHelper: AuthSession, feedIdToLoad: String, originalDashboardFrag: DashboardFragment) {
    val call = apiService.loadFeed(RetrofitHolder.bearer(authHelper.awaitAccessToken()), feedIdToLoad)
    val responseObj = try {
        call.execute()
    } catch (e: Exception) {
        withContext(Dispatchers.Main) { ErrorDialogSuspendLambda(originalDashboardFrag, e, null).invokeSuspend(Unit) }
        return
    }
    if (!AuthSession.isUnauthorized(responseObj)) {
        withContext(Dispatchers.Main) { removePageContinuation(originalDashboardFrag, feedIdToLoad) }
        return
    }
    // Only an unauthorized response reaches here; tokens are refreshed before the message step
    // runs with the result.
    val feesponse = authHelper.refreshTokens()
    withContext(Dispatchers.Main) {
        ShowMessageCoroutine(feesponse, originalDashboardFrag, feedIdToLoad, null).invokeSuspend(Unit)
    }
}
