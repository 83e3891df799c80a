/*
 * Runs one of two deferred jobs, depending on which secondary constructor built it. Kind 0 works
 * out a scroll offset for the support ticket list from the list, card and target view heights.
 * Kind 1 first posts an ActivityHolder for the sync manager's data source. It then loads the
 * request at once when a network is connected, or queues a SyncTask otherwise. A TaskException
 * leads to a retry with a raised count, and the supplied callback runs afterwards on the paths
 * shown.
 */
package app.ui.callbacks

import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import ca.pridedor.android.library.viewControllers.SupportTicketDetailActivity
import execution.TaskException
import java.util.Objects
import requests.SyncRequest
import storage.MainThreadExecutor
import sync.DefaultRetryHandler
import sync.SyncManager
import sync.SyncTask
import tasks.ActivityHolder

class ScrollOrRetryRunnable private constructor(
    val kind: Int,
    val position: Int,
    val owner: Any,
    val target: Any?,
    val secondary: Any?,
) : Runnable {

    constructor(
        activity: SupportTicketDetailActivity,
        view: View?,
        layoutManager: LinearLayoutManager,
        position: Int
    ) : this(0, position, activity, view, layoutManager)

    /**
     * For kind 1 the position slot carries the retry count.
     */
    constructor(
        manager: SyncManager,
        request: SyncRequest,
        retries: Int,
        callback: Runnable
    ) : this(1, retries, manager, request, callback)

    override fun run() {
        when (kind) {
            0 -> {
                val activity = owner as SupportTicketDetailActivity
                val target = target as View?
                val layoutManager = secondary as LinearLayoutManager
                val viewHeight = activity.binding.rvSupportTicket.height
                val cardHeight = activity.binding.cvSupportTicket.getHeight()
                if (target != null) {
                    // The offset is the list height minus the target and card heights; for
                    // example, 1200 − 300 − 200 gives 700, which is passed to r1 with the
                    // position. A null target skips the call.
                    val scrollHeight = viewHeight - target.height - cardHeight
                    layoutManager.r1(position, scrollHeight)
                }
            }

            else -> {
                val manager = owner as SyncManager
                val syncRequest = target as SyncRequest
                var reties = position
                val runnable = secondary as Runnable
                val executor = manager.executor
                // A TaskException anywhere in this block schedules a retry with the count raised
                // by one, so 2 becomes 3, and false is passed as the last argument.
                try {
                    val dataSource = manager.dataSource
                    // A null dataSource throws NullPointerException. That is not a TaskException,
                    // so it skips the retry branch, but the finally block still runs the callback
                    // before the exception propagates.
                    Objects.requireNonNull(dataSource)
                    val holder = ActivityHolder(dataSource, 10)
                    (executor as MainThreadExecutor).execute(holder)

                    val networkInfo =
                        (manager.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
                            .getActiveNetworkInfo()

                    if (networkInfo != null && networkInfo.isConnected) {
                        manager.load(syncRequest, reties)
                        // The return inside try still runs the finally block, so the callback also
                        // runs on the connected path.
                        return
                    }
                    val task = SyncTask(manager, syncRequest, reties)
                    (executor as MainThreadExecutor).execute(task)
                } catch (_: TaskException) {
                    (manager.retryPolicy as DefaultRetryHandler).scheduleRetry(syncRequest, ++reties, false)
                } finally {
                    runnable.run()
                }
            }
        }
    }
}
