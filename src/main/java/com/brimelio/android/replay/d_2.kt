/*
 * Runs one of several deferred tasks, chosen by k, on four captured values whose types depend on
 * the branch. Branches 0 and 1 forward to static helpers on the replay integration and the push
 * subscription manager. Branch 2 looks up a transport backend, decorates the event and hands it to
 * a scheduler, reporting the outcome through a callback. Branch 3 shows a downloaded file in the
 * viewer fragment or an error dialog, and branch 4 offers to restore a form draft. Any other k
 * writes the user id, rollout flags and a serialized rollout state for an account.
 */
package com.brimelio.android.replay

import android.view.View
import android.view.WindowManager
import android.widget.Toast
import ca.pridedor.android.library.models.database.FormDatabase
import ca.pridedor.android.ochapowace.R
import com.brimelio.internal.BrimeLioPushSubscriptionManager
import d5.j_2
import app.dialogs.SimpleAlertDialog
import forms.database.FormDraft
import fragments.FileViewerFragment
import app.dashboard.FinishOnClickListener
import app.dashboard.FormViewerFragment
import g5.i_2
import g5.v_2
import h5.k_2
import kotlin.jvm.internal.x_2
import app.ui.callbacks.ClickActionListener
import app.ui.callbacks.TapHandler
import n5.p_2
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.util.concurrent.CountDownLatch

/**
 * Values are cast inside run, so a wrong pairing of k and arguments fails only when the task
 * executes.
 */
class d_2(val l: Any?, val m: Any?, val n: Any?, val o: Any?, val k: Int) : Runnable {
    override fun run() {
        when (k) {
            0 -> BrimeLioReplayIntegration.r(
                l as View, m as BrimeLioReplayIntegration, n as CountDownLatch, o as List<*>
            )
            1 -> BrimeLioPushSubscriptionManager.m(l as BrimeLioPushSubscriptionManager, m as String, n as String, o as String)
            // Hands the event to its registered transport backend
            2 -> (l as l5.a_2).let { scheduler ->
                val transportContext = m as v_2
                val callback = n as j_2
                val event = o as i_2
                val logger = l5.a_2.f
                // Backend lookup, decoration and scheduling all sit inside the try, so an
                // exception from any of them is logged and passed to the callback.
                try {
                    val backend = (scheduler.c as k_2).a(transportContext.a())
                    // A missing backend is reported to the callback as an IllegalArgumentException
                    // naming the backend, not thrown.
                    if (backend == null) {
                        val message = "Transport backend '" + transportContext.a() + "' is not registered"
                        logger.warning(message)
                        callback.a(IllegalArgumentException(message))
                    } else {
                        val decorated = (backend as e5.c_2).a(event)
                        (scheduler.e as p_2).z(com.brimelio.android.internal.a_2(scheduler, transportContext, decorated, 1))
                        // A null passed to the callback signals success.
                        callback.a(null)
                    }
                } catch (e: Exception) {
                    logger.warning("Error scheduling event ${e.message}")
                    callback.a(e)
                }
            }
            3 -> (m as FileViewerFragment).let { fragment ->
                val failed = l as x_2
                val mime = n as String
                val file = o as File
                if (failed.k) {
                    // If the fragment has no activity, run returns without showing the dialog.
                    val activity = fragment.activity ?: return
                    val alert = SimpleAlertDialog()
                    val listener = FinishOnClickListener(fragment, 1)
                    // The failure dialog uses error code 11, and its positive button goes to
                    // FinishOnClickListener with mode 1.
                    alert.setErrorCode(11)
                    alert.positiveListener = listener
                    alert.setSessionExpired(false)
                    alert.show(activity.supportFragmentManager, null)
                } else {
                    // The keep-screen-on flag is cleared only on the non-failure path.
                    fragment.activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                    when {
                        mime.startsWith("image/") -> fragment.showImage(file)
                        // These are prefix checks, so a type with parameters after application/pdf
                        // still matches; any other type shows a toast and finishes the activity.
                        mime.startsWith("application/pdf") -> fragment.showPdf(file)
                        else -> {
                            Toast.makeText(fragment.context, R.string.toast_unknown_file_type, Toast.LENGTH_SHORT).show()
                            fragment.activity?.finish()
                        }
                    }
                }
            }
            // Offers to restore a saved draft of the same published form
            4 -> (l as FormDraft).let { formDraft ->
                val fragment = m as FormViewerFragment
                val database = n as FormDatabase
                val formId = o as String
                // When the publishedOn values differ, nothing is shown.
                if (formDraft.publishedOn == fragment.feed.publishedOn) {
                    val activity = fragment.activity ?: return
                    val alert = SimpleAlertDialog()
                    alert.messageId = R.string.alert_message_restore_form_draft
                    alert.isError = false
                    alert.setSessionExpired(true)
                    alert.positiveId = R.string.alert_button_yes
                    // Yes passes the fragment and draft to ClickActionListener, and Cancel passes
                    // the database, form id and fragment to TapHandler.
                    alert.positiveListener = ClickActionListener(4, fragment, formDraft)
                    alert.negativeId = R.string.alert_button_cancel
                    alert.cancelable2 = true
                    alert.negativeListener = TapHandler(database, formId, fragment, 1)
                    alert.show(activity.supportFragmentManager, null)
                }
            }
            else -> (l as y8.p_2).let { metadata ->
                val accountId = m as String
                val rolloutFlags = n as Map<String, Any>
                val payloadArray = o as List<Any>
                val store = metadata.a
                val userIdReference = metadata.g
                // The user id is stored only when its reference holds a non-null string.
                if (userIdReference.reference as String? != null) {
                    store.i(accountId, userIdReference.reference as String)
                }
                // Flags are stored only when the map is non-empty; the third argument is false.
                if (rolloutFlags.isNotEmpty()) {
                    store.h(accountId, rolloutFlags, false)
                }
                if (payloadArray.isNotEmpty()) {
                    // The state file is obtained from store.a.b under the account id and the
                    // rollouts-state name.
                    val cache = store.a.b(accountId, "rollouts-state")
                    if (payloadArray.isEmpty()) {
                        y8.h_2.g(cache, "Rollout state is empty for session: $accountId")
                        return
                    }
                    var writer: BufferedWriter? = null
                    try {
                        // Serialization runs before the file is opened, so if it fails the writer
                        // is still null when the finally block runs.
                        val data = y8.h_2.e(payloadArray)
                        writer = BufferedWriter(OutputStreamWriter(FileOutputStream(cache), y8.h_2.b))
                        writer.write(data)
                        writer.flush()
                    } catch (e: Exception) {
                        t8.g_2.b.f("Error serializing rollouts state.", e)
                        // On any failure the cache file is handed to y8.h_2.f after the error is
                        // logged.
                        y8.h_2.f(cache)
                    } finally {
                        w8.h_2.b(writer, "Failed to close rollouts state file.")
                    }
                }
            }
        }
    }
}
