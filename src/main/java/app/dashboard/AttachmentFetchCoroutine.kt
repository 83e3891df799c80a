/*
 * Downloads the attachment named by the fragment's feed item and hands the outcome to the fragment
 * on the main dispatcher. An instance is a suspend function taking a CoroutineScope. It waits for
 * an access token from the session, builds the Retrofit call that matches the user state, and runs
 * that call synchronously with execute(). It then passes the thrown exception, an unauthorized
 * response or any other response to a follow-up action built with the fragment. A null response
 * ends the run with no follow-up.
 */
package app.dashboard

import app.ui.enums.ApiService
import app.ui.enums.AuthSession
import app.ui.enums.RetrofitHolder
import app.util.isUnauthorized
import app.events.UserState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.Response

// Coroutine to download the attachment of the fragment's feed item
// Fetches a token, makes the API call and hands the outcome to the fragment on the main thread
private class AttachmentFetchCoroutinePlaceholder

class AttachmentFetchCoroutine(
    private val downloadType: UserState,
    private val attachmentApi: ApiService,
    private val loader: AuthSession,
    private val feedHolder: PdfViewerFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Fetch the access token
        val token = loader.awaitAccessToken()
        val authHeader = RetrofitHolder.toBearer(token)

        val feed = feedHolder.feed

        // REGISTERED passes the attachment as an item id. Every other state sends the same value as
        // a CDN URL.
        val call = when (downloadType) {
            UserState.REGISTERED -> {
                attachmentApi.downloadAttachment(
                    authorization = authHeader,
                    feedItemId    = feed.feedItem.attachment
                )
            }
            else -> {
                attachmentApi.downloadAttachmentByUrl(
                    authorization = authHeader,
                    cdnUrl        = feed.feedItem.attachment
                )
            }
        }

        val resp: Response<ResponseBody>?
        try {
            // execute() blocks the calling thread until the response arrives. Any exception it
            // throws, I/O failures included, goes to ShowErrorDialogAction on Main and ends the
            // run.
            resp = call.execute()
        } catch (e: Exception) {
            withContext(Dispatchers.Main) { ShowErrorDialogAction(e, feedHolder, null).invokeSuspend(Unit) }
            return
        }

        if (resp != null) {
            when {
                // refreshTokens() runs here, before the switch to Main, and its result is what
                // PromptSuspendLambda receives.
                resp.isUnauthorized(AuthSession) -> {
                    val suspendLambda = PromptSuspendLambda(
                        loader.refreshTokens(),
                        feedHolder, null
                    )
                    withContext(
                        Dispatchers.Main,
                        suspendLambda as suspend CoroutineScope.() -> Any?
                    )
                    return
                }

                else -> {
                    val suspendLambda = ResponseHandlerCoroutine(
                        resp,
                        feedHolder, null
                    )
                    withContext(
                        Dispatchers.Main,
                        suspendLambda as suspend CoroutineScope.() -> Any?
                    )
                    return
                }
            }
        } else {
            return
        }
    }

}
