/*
 * Runs one of many small actions, chosen by the integer kind, on the two objects the task was
 * built with, so one Runnable type can be posted for each of them. Each branch casts primary and
 * secondary to the types it expects. It then either updates UI (toolbar, sent-forms list, PDF
 * error dialog, feed row and carousel heights), runs work and releases a permit or latch, or
 * passes the pair to a helper call. The caller must pair each kind with objects of the matching
 * types, because a mismatch fails with ClassCastException only when run() executes, not at
 * construction.
 */
package app.db

import android.app.AlertDialog
import android.app.job.JobParameters
import android.content.Intent
import android.graphics.Typeface
import android.os.StrictMode
import android.util.Log
import android.util.LongSparseArray
import android.util.TypedValue
import android.view.View
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ca.pridedor.android.library.viewControllers.ArticleViewerActivity
import ca.pridedor.android.library.viewControllers.SentFormsActivity
import ca.pridedor.android.ochapowace.R
import app.dialogs.EmergencyAlertsDialogFragment
import app.tasks.SentFormsNavigator
import app.tasks.SentFormsPresenter
import app.decoration.SpacingDecoration
import forms.database.FormSubmitted
import kotlinx.coroutines.sync.Semaphore
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.firebase.messaging.FirebaseMessaging
import com.brimelio.BrimeLioEvent
import com.brimelio.android.replay.BrimeLioReplayIntegration
import com.brimelio.android.replay.BrimeLioReplayQueue
import com.brimelio.android.replay.internal.Throttler
import com.brimelio.internal.BrimeLioPushSubscriptionManager
import com.rajat.pdfviewer.PdfViewerActivity
import dashboard.FeedAdapter
import dashboard.SentFormsAdapter
import java.io.FileNotFoundException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch

/**
 * Runnable that performs one of several deferred actions, selected by [kind],
 * on the two objects it was created with.
 */
class DispatchTask(
        val kind: Int,
        val primary: Any?,
        val secondary: Any?) : Runnable {

    /**
     * Takes its arguments in a different order (secondary, then a Runnable primary, then kind) and
     * reorders them for the primary constructor, so primary is always a Runnable when built this
     * way.
     */
    constructor(secondary: Any?, primary: Runnable, kind: Int) :
            this(kind, primary, secondary)

    /**
     * The ArrayList casts are unchecked for their element types, so a list holding the wrong
     * objects fails later, where an element is used, not at the cast.
     */
    override fun run() {
        when (kind) {
            // Kind 1 only ever turns the menu button on: with an empty list the toolbar is left as
            // it was, so a button already shown stays visible.
            1 -> {
                val list = primary as ArrayList<*>
                val article = secondary as ArticleViewerActivity
                if (list.isNotEmpty())
                    article.binding.toolbar.apply {
                        setShowMenuButton(true)
                        setToolbarMenuListener(SentFormsNavigator(article))
                    }
            }
            // Kind 2 builds a fresh adapter, layout manager and spacing decoration each time it
            // runs, then shows the given forms in the sent-forms RecyclerView.
            2 -> {
                val activity = primary as SentFormsActivity
                val forms = secondary as ArrayList<FormSubmitted>
                val rvSentForms = activity.binding.rvSentForms
                val adapter = SentFormsAdapter(activity).apply {
                    // With no forms the adapter gets an insert at 0 instead of a range insert.
                    if (forms.isNotEmpty()) {
                        // The forms are added to the adapter's list before the insert is
                        // announced, so the announced range 0 until forms.size matches the list
                        // contents.
                        sentForms.addAll(forms)
                        notifyItemRangeInserted(0, forms.size)
                    } else notifyItemInserted(0)
                    formsSource = SentFormsPresenter(activity)
                }
                // A vertical, non-reversed LinearLayoutManager lays the forms out top to bottom in
                // list order.
                rvSentForms.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
                rvSentForms.adapter = adapter
                val displayMetrics = activity.resources.displayMetrics
                // The three spacings are given in dp and converted to pixels for the current
                // screen; at a density of 2.0 they become 24, 4 and 120 pixels.
                rvSentForms.addItemDecoration(
                    SpacingDecoration(
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12F, displayMetrics).toInt(),
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2F, displayMetrics).toInt(),
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60F, displayMetrics).toInt()))
                // Once the list is filled, the refresh spinner is stopped and swipe-to-refresh is
                // turned off, so this screen offers no further pull-to-refresh.
                activity.binding.srlSentForms.apply {
                    isRefreshing = false
                    isEnabled = false
                }
            }
            // Kind 0 releases the permit in finally, so it comes back even when the task throws,
            // and the exception still leaves run(). A permit must have been acquired beforehand,
            // since kotlinx Semaphore.release throws when more permits are released than were
            // acquired.
            0 -> {
                val task = primary as Runnable
                val permit = secondary as Semaphore
                try {
                    task.run()
                } finally {
                    permit.release()
                }
            }
            // Kinds 3 to 7 only pass their pair to a static helper of the cast class, in the
            // argument order shown; the work itself happens in those helpers.
            3 -> {
                val queue = primary as BrimeLioReplayQueue
                val integration = secondary as BrimeLioReplayIntegration
                BrimeLioReplayIntegration.u(queue, integration)
            }
            4 -> {
                val queue = primary as BrimeLioReplayQueue
                val data = secondary as BrimeLioEvent
                BrimeLioReplayQueue.b(queue, data)
            }
            5 -> {
                val task = primary as Runnable
                val throttler = secondary as Throttler
                Throttler.a(throttler, task)
            }
            6 -> {
                val manager = primary as BrimeLioPushSubscriptionManager
                val pending = secondary as BrimeLioPushSubscriptionManager.PendingUnregister
                BrimeLioPushSubscriptionManager.c(manager, pending)
            }
            7 -> {
                val manager = primary as BrimeLioPushSubscriptionManager
                val token = secondary as String
                BrimeLioPushSubscriptionManager.b(manager, token)
            }
            // Kind 8 makes its calls and then counts the latch down by one, which lets a thread
            // waiting in await() on a latch of count one continue.
            8 -> {
                val downloader = primary as d9.c_2
                val latch = secondary as CountDownLatch
                try {
                    val transport = downloader.h
                    val context = (transport.a as g5.v_2).d(d5.f_2.HIGHEST)
                    g5.y_2.a().d.a(context, 1)
                } catch (e: Exception) {
                    // Failures are ignored; the latch is released either way.
                }
                latch.countDown()
            }
            9 -> {
                val callback = primary as f.j_2
                val result = secondary as f.b0_2
                callback.k_3.a(f.g_2(result, callback))
            }
            10 -> {
                val source = primary as f0.a_2
                val entries = secondary as LongSparseArray<*>
                j8.d_2.H(source, entries)
            }
            // Kind 11 treats p and q as tag keys, where -1 means that step is skipped. Every view
            // gets the current System.nanoTime() under p, and its tag under q is cleared to null.
            // nanoTime is read again for each view, so the stamped values can differ slightly
            // between views.
            11 -> {
                val cached = primary as f2.g0_2
                val views = secondary as Array<View>
                if (cached.p != -1) {
                    for (view in views) {
                        view.setTag(cached.p, System.nanoTime())
                    }
                }
                if (cached.q != -1) {
                    for (view in views) {
                        view.setTag(cached.q, null)
                    }
                }
            }
            // Kind 12 follows the same pattern as kind 0: permit.a() runs in finally, so it is
            // called whether or not the callback throws.
            12 -> {
                val callback = primary as Runnable
                val permit = secondary as k.j_2
                try {
                    callback.run()
                } finally {
                    permit.a()
                }
            }
            13 -> {
                val textView = primary as m2.k_2
                val tf = secondary as Typeface
                textView.c(tf)
            }
            // Kind 14 calls jobFinished with needsReschedule false, so the system JobScheduler
            // will not reschedule this job.
            14 -> {
                val service = primary as JobInfoSchedulerService
                val params = secondary as JobParameters
                service.jobFinished(params, false)
            }
            // Kind 15 builds an error dialog for a failed PDF load. The message is picked by
            // exception type first and then by checks of the exception text against fixed phrases,
            // in the order written, so the first branch that matches wins. With a null message
            // only the type checks can match, and any other case falls to the generic text built
            // from localizedMessage.
            15 -> {
                val viewer = primary as PdfViewerActivity
                val it = secondary as Throwable
                PdfViewerActivity.x(viewer, false)
                val strings = na.l.a_2.a(viewer)
                val isUnknownHost = it is UnknownHostException
                val text = it.message
                val message = if (isUnknownHost) {
                    strings.b
                } else if (it is SocketTimeoutException) {
                    "Network timeout! Please check your connection."
                } else if (it is FileNotFoundException) {
                    "File not found on the server."
                } else if (text != null && sc.t_2.q(text, "Invalid content type received", false)) {
                    "The server returned a non-PDF file. Please check the URL."
                } else if (text != null && sc.t_2.q(text, "Downloaded file is not a valid PDF", false)) {
                    "The file appears to be corrupted or is not a valid PDF."
                } else if (text != null && sc.t_2.q(text, "Incomplete download", false)) {
                    "The download was incomplete. Please check your internet connection and try again."
                } else if (text != null && sc.t_2.q(text, "Failed to download after", false)) {
                    "Failed to download the PDF after multiple attempts. Please check your internet connection."
                } else {
                    "An unexpected error occurred: " + it.localizedMessage
                }
                // Only network-related failures offer a retry.
                val canRetry = isUnknownHost || it is SocketTimeoutException ||
                        (text != null && sc.t_2.q(text, "Failed to download", false)) ||
                        (text != null && sc.t_2.q(text, "Incomplete download", false))
                val builder = AlertDialog.Builder(viewer)
                    .setTitle(na.l.a_2.a(viewer).l)
                    .setMessage(message)
                if (canRetry) {
                    builder.setPositiveButton(viewer.T, ma.m0_2(viewer, 2))
                }
                // The negative button has no listener, so tapping it only dismisses the dialog.
                builder.setNegativeButton(viewer.V, null).show()
            }
            // Kind 16 always stores the message in b0. It then calls C(true) when X is set, and
            // otherwise only sets c0 to true without calling C.
            16 -> {
                val viewer = primary as PdfViewerActivity
                val message = secondary as String
                PdfViewerActivity.x(viewer, false)
                viewer.b0 = message
                if (viewer.X == null) {
                    viewer.c0 = true
                } else {
                    viewer.C(true)
                }
            }
            // Kind 17 logs the fragment strict-mode violation and then rethrows it, so run() ends
            // with that exception on whatever thread runs this task.
            17 -> {
                val viewerTag = primary as String
                val violation = secondary as androidx.fragment.app.strictmode.Violation
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in $viewerTag", violation)
                throw violation
            }
            // Kind 18 takes the first branch only while b is still the shared value q8.t_2.d. Once
            // b holds the wrapper, a later run goes to the else branch with the "only once"
            // message.
            18 -> {
                val dependency = primary as q8.t_2
                val wrapper = secondary as p9.c_2
                if (dependency.b === q8.t_2.d) {
                    // Reading a, clearing it and storing the wrapper all happen under one lock, so
                    // no other thread holding that lock sees a half-updated state. The pending
                    // value is only used after the lock is released.
                    val pending = synchronized(dependency) {
                        val current = dependency.a
                        dependency.a = null
                        dependency.b = wrapper
                        current
                    }
                    pending.e(wrapper)
                } else {
                    a9.a_2.e("provide() can be called only once.")
                }
            }
            19 -> {
                val list = primary as q8.r_2
                val item = secondary as p9.c_2
                // Under the list's lock: while b is null the item itself is kept in a; once b
                // exists, the result of item.get() is added to b instead.
                synchronized(list) {
                    if (list.b == null) {
                        list.a.add(item)
                    } else {
                        list.b.add(item.get())
                    }
                }
            }
            // Kind 20 applies m as the thread priority and, when n is non-null, as the StrictMode
            // thread policy to the thread running this task. Neither setting is restored after the
            // runnable finishes.
            20 -> {
                val runnable = primary as Runnable
                val thread = secondary as r8.a_2
                android.os.Process.setThreadPriority(thread.m)
                val policy = thread.n
                if (policy != null) {
                    StrictMode.setThreadPolicy(policy)
                }
                runnable.run()
            }
            // Kind 21 stores a null callable result as x1.h_2.q, so the value passed on is never
            // null. x1.h_2.c(future) runs only when the k call returns true. An Exception from the
            // callable or from these calls is handed to completer.z.
            21 -> {
                val callable = primary as Callable<*>
                val completer = secondary as v5.n_2
                try {
                    val value = callable.call()
                    val future = completer.l as r8.h_2
                    val stored = value ?: x1.h_2.q
                    if (x1.h_2.p.k(future, null, stored)) {
                        x1.h_2.c(future)
                    }
                } catch (e: Exception) {
                    completer.z(e)
                }
            }
            // Kind 22 submits only codes of exactly six characters; "12345" or "1234567" are
            // dropped without any feedback.
            22 -> {
                val code = primary as String
                val dialog = secondary as EmergencyAlertsDialogFragment
                if (code.length == 6) {
                    dialog.submitCode(code)
                }
            }
            23 -> {
                val activity = primary as FragmentActivity
                // The callback may be null, in which case only the toast is shown.
                val callback = secondary as (() -> Unit)?
                Toast.makeText(activity, R.string.toast_calendar_event_created, Toast.LENGTH_SHORT).show()
                callback?.invoke()
            }
            24 -> {
                val listener = primary as v9.l
                val intent = secondary as Intent
                listener.a(intent)
            }
            // Kinds 25 and 26 pass the call's result to source.b. Any Exception, from the call or
            // from source.b itself, goes to source.a.
            25 -> {
                val firebase = primary as FirebaseMessaging
                val source = secondary as v6.l
                try {
                    source.b(firebase.a())
                } catch (e: Exception) {
                    source.a(e)
                }
            }
            26 -> {
                val provider = primary as v9.q_2
                val source = secondary as v6.l
                try {
                    source.b(provider.f())
                } catch (e: Exception) {
                    source.a(e)
                }
            }
            // The cast to FeedViewHolder fails for any other holder type. rootLayout.height is 0
            // until the view has been laid out, so a useful height needs this to run after layout.
            27 -> {
                val holder = primary as RecyclerView.ViewHolder
                val adapter = secondary as FeedAdapter
                val rowHolder = holder as FeedAdapter.FeedViewHolder
                // The measured row height is stored per position in heights and copied to the
                // card, so both use the same value.
                val height = rowHolder.rootLayout.height
                adapter.heights.put(rowHolder.bindingAdapterPosition, height)
                rowHolder.cardView.layoutParams.height = height
            }
            // With no pinnedAdapter, kind 28 does nothing and the carousel keeps its current
            // height.
            28 -> {
                val adapter = primary as FeedAdapter
                val holder = secondary as FeedAdapter.CarouselViewHolder
                val carouselAdapter = adapter.pinnedAdapter
                if (carouselAdapter != null) {
                    val items = carouselAdapter.pinnedItems
                    val recyclerView = holder.recyclerView
                    val size = items.size
                    // Measure every card to size the carousel to its tallest one.
                    var tallest = 0
                    // Each card is bound into a fresh holder and measured at the carousel's exact
                    // width with unbounded height. Heights of 120, 180 and 150 give a
                    // pinnedHeight of 180. No items gives 0.
                    for (position in 0 until size) {
                        // These holders come straight from the adapter and are never attached to
                        // the RecyclerView. They exist only to be measured and are not reused.
                        val cardHolder = carouselAdapter.createViewHolder(recyclerView, 0)
                        val itemView = cardHolder.itemView
                        carouselAdapter.bindViewHolder(cardHolder, position)
                        itemView.measure(
                            View.MeasureSpec.makeMeasureSpec(recyclerView.width, View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
                        val measuredHeight = itemView.measuredHeight
                        if (measuredHeight > tallest) {
                            tallest = measuredHeight
                        }
                    }
                    // The range change carries a non-null payload, which RecyclerView passes on to
                    // onBindViewHolder with payloads so items can update in place.
                    carouselAdapter.pinnedHeight = tallest
                    // Every item is rebound only after pinnedHeight has been updated.
                    carouselAdapter.notifyItemRangeChanged(0, items.size, Any())
                }
            }
            else -> {
                // Every kind outside 0 to 28, negative values included, comes here; it expects a
                // w8.n_2 and a String.
                val wrapper = primary as w8.n_2
                val message = secondary as String
                wrapper.c(message, false)
            }
        }
    }
}
