/*
 * Dispatches one of many small callbacks by an integer kind, so that a single function type can
 * serve as a database statement step, download progress relay, PDF loader, analytics hook, dialog
 * button, list row click and in-app update check. Each instance holds the kind and two captured
 * values, and invoke casts them and its argument to the types that kind expects. Kinds 0 to 22
 * each return from their own branch, and any other kind reaches the update flow at the end, which
 * the secondary constructor sets up with kind 23 and an update manager. The list row branches read
 * the holder's current adapter position and do nothing when the holder is unbound.
 */
package app.database.forms

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.Base64
import android.view.View
import android.view.Window
import android.widget.EditText
import android.widget.PopupMenu
import android.widget.Toast

import androidx.core.content.FileProvider
import android.view.inputmethod.InputMethodManager
import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import dashboard.DashboardAdapter
import dashboard.FeedAdapter
import dashboard.FormAdapter
import dashboard.SentFormsAdapter
import dashboard.SignaturePresenter
import dashboard.SupportTicketDetailAdapter

import ca.pridedor.android.library.databinding.DialogSignatureBinding
import ca.pridedor.android.library.databinding.FragmentDashboardCalendarBinding
import ca.pridedor.android.library.models.FeedItem2
import ca.pridedor.android.library.models.FeedResponse
import ca.pridedor.android.library.models.SupportTicketComment
import ca.pridedor.android.library.models.database.FormSubmittedDao
import ca.pridedor.android.library.viewControllers.ArticleViewerActivity
import ca.pridedor.android.library.viewControllers.DashboardActivity2
import ca.pridedor.android.ochapowace.R

import androidx.room.RoomSQLiteQuery

import com.brimelio.BrimeLio
import com.brimelio.android.replay.BrimeLioReplayIntegration
import com.brimelio.internal.EndpointSpec
import com.brimelio.internal.BrimeLioApi
import com.brimelio.internal.BrimeLioFlagsRequest
import com.rajat.pdfviewer.PdfRendererView

import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import utils.ViewUtils

import kotlin.Lazy

import androidx.sqlite.SQLiteConnection as SQLiteSession

import app.dialogs.EmergencyAlertsDialogFragment
import app.dialogs.SignatureDialogFragment
import app.dialogs.SimpleAlertDialog


import forms.database.FormSubmitted

import com.brimelio.BrimeLioEvent

import app.forms.ButtonForm
import app.forms.FormElement

import app.dashboard.CalendarViewModeListener
import app.dashboard.CalendarFragment
import app.dashboard.LoginBottomSheet
import app.dashboard.PdfViewerFragment


import java.io.ByteArrayOutputStream
import java.io.File
import java.io.OutputStream

import okhttp3.ResponseBody

import com.rajat.pdfviewer.PdfDownloader.StatusListener

import update.PendingDialog

import androidx.activity.result.IntentSenderRequest



import androidx.sqlite.SQLiteConnection as DbConnection

import app.events.UserState

import kotlinx.coroutines.sync.Mutex


import com.brimelio.internal.AnalyticsEventSender

import com.rajat.pdfviewer.PdfRendererView.StatusCallBack

/**
 * kind picks the branch in invoke, first and second are the values captured when the callback was
 * built, and the invoke argument supplies the third. A value of the wrong type for the chosen kind
 * fails its cast with a ClassCastException when invoked.
 */
class FeedActionHandler(@JvmField val kind: Int, @JvmField val first: Any?, @JvmField val second: Any?) : (Any?) -> Any? {

    /**
     * Only the secondary constructor sets this, so instances built with the primary constructor
     * keep it null and the update flow launches nothing through it.
     */
    private var updateManager: AppUpdateManager? = null

    /**
     * Kind 23 matches no branch of the when, so calls fall through to the update flow at the end.
     */
    constructor(dialog: PendingDialog, updateManager: AppUpdateManager, launcher: ActivityResultLauncher<IntentSenderRequest>) : this(23, dialog, launcher) {
        this.updateManager = updateManager
    }

    /**
     * Returns Unit for most kinds, null for kind 9, and the delegated call's result for kinds 1 to
     * 4.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                (first as FormSubmittedDao).insertionAdapter.insert(p1 as DbConnection, second as Array<FormSubmitted>)
                return Unit
            }
            1 -> return BrimeLioReplayIntegration.h(first as BrimeLioReplayIntegration, p1 as View, second as Window)
            2 -> return EndpointSpec.Companion.p(first as BrimeLioApi, second as Lazy<*>, p1 as List<*>)
            3 -> return BrimeLioApi.b(first as BrimeLioApi, second as List<*>, p1 as OutputStream)
            4 -> return BrimeLioApi.d(first as BrimeLioApi, second as BrimeLioFlagsRequest, p1 as OutputStream)
            5 -> {
                // second is the owner the lock was taken with.
                (first as Mutex).unlock(second)
                return Unit
            }
            6 -> {
                val query = first as RoomSQLiteQuery
                val consumer = second as (Any?) -> Any?
                val session = p1 as SQLiteSession
                // The statement is prepared from the query's SQL on the session passed in, so the
                // same query object can run on whichever connection the caller supplies.
                val statement = session.prepare(query.sql)
                try {
                    // Binds each parameter by its recorded type (long, double, text, blob or null).
                    query.bindTo(statement)
                    consumer.invoke(statement)
                } finally {
                    // Closing in finally releases the statement even when binding or the consumer
                    // throws, and the exception still propagates to the caller.
                    statement.close()
                }
                return Unit
            }
            7 -> {
                val loader = first as StatusListener
                val body = second as ResponseBody
                val bytesRead = p1 as Long
                // Progress is posted to the main looper so the listener runs on the UI thread.
                // contentLength is read when the posted block runs, and OkHttp reports -1 when the
                // length is unknown.
                Handler(Looper.getMainLooper()).post { loader.onDownloadProgress(bytesRead, body.contentLength()) }
                return Unit
            }
            8 -> {
                val view = first as PdfRendererView
                val listener = second as StatusCallBack
                val file = p1 as File
                try {
                    // The listener is attached before initWithFile so that any failure during
                    // loading is reported through it by the catch below.
                    view.statusListener = listener
                    view.initWithFile(file)
                    // Success is reported with the file's absolute path only after initWithFile
                    // returns without throwing.
                    view.statusListener?.onPdfLoadSuccess(file.absolutePath)
                } catch (e: Exception) {
                    view.statusListener?.onError(e)
                }
                return Unit
            }
            9 -> {
                val self = first as AnalyticsEventSender
                val value = second as String
                val event = p1 as BrimeLioEvent
                // The same string is both stored on the event as the OS name property and passed
                // to send, and this branch returns null rather than Unit.
                event.setProperty(AnalyticsEventSender.OsName, value)
                self.send(event, value)
                return null
            }
            10 -> {
                val binding = first as DialogSignatureBinding
                val dialog = second as SignatureDialogFragment
                // An empty drawing leaves the form untouched, and the dialog is dismissed in every
                // case below.
                if (binding.svFormSignature.paths.isNotEmpty()) {
                    val presenter = dialog.presenter
                    // Without a presenter there is no form position to write to, so only the
                    // dismissal happens.
                    if (presenter != null) {
                        val position = presenter.position
                        val formAdapter = presenter.formAdapter
                        val signatureView: View? = dialog.binding?.svFormSignature
                        val encoded = if (signatureView != null) {
                            // Render the signature on its background (white if none), then halve it and encode as PNG
                            val bitmap = Bitmap.createBitmap(
                                signatureView.width,
                                signatureView.height,
                                Bitmap.Config.ARGB_8888
                            )
                            // The canvas draws onto the full-size bitmap, so the background is
                            // painted first and the signature strokes on top of it.
                            val canvas = Canvas(bitmap)
                            val background = signatureView.background
                            if (background != null) {
                                background.draw(canvas)
                            } else {
                                canvas.drawColor(Color.WHITE)
                            }
                            signatureView.draw(canvas)
                            // Both sides are halved with filtering, so a 600 by 200 view yields a
                            // 300 by 100 bitmap, and an odd width such as 301 truncates to 150.
                            val scaled = Bitmap.createScaledBitmap(
                                bitmap,
                                (bitmap.width * 0.5).toInt(),
                                (bitmap.height * 0.5).toInt(),
                                true
                            )
                            val stream = ByteArrayOutputStream()
                            // PNG is lossless, so the quality value of 100 has no effect on the
                            // output, and the Base64 text is what the form stores.
                            scaled.compress(Bitmap.CompressFormat.PNG, 100, stream)
                            Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT)
                        } else {
                            ""
                        }
                        (formAdapter.items[position] as FormElement).asTable().value = encoded
                        (formAdapter.items[position] as FormElement).setValid(true)
                        // Rebinding only this row makes the form show the new signature value and
                        // its valid state.
                        formAdapter.notifyItemChanged(position)
                    }
                }
                dialog.dismiss()
                return Unit
            }
            11 -> {
                (first as EmergencyAlertsDialogFragment).verifyCode(
                    (second as EditText).text.toString()
                )
                return Unit
            }
            12 -> {
                val self = first as LoginBottomSheet
                val likedIds = second as String?
                val response = p1 as FeedResponse
                val context = self.context
                if (context != null) {
                    // Login handling and the registered state are written to the context before
                    // the user info is read back for the greeting.
                    ViewUtils.handleLogin(context)
                    ViewUtils.setUserState(context, UserState.REGISTERED)
                    val params = ViewUtils.getUserInfo(context)

                    // Blank parts are dropped before joining, so "Ann" and "Lee" give "Welcome Ann
                    // Lee", "Ann" and "" give "Welcome Ann", and two blanks give plain "Welcome".
                    val name = listOf(params[2], params[3]).filter { it.isNotEmpty() }.joinToString(" ")
                    Toast.makeText(
                        context,
                        if (name.isNotEmpty()) "Welcome $name" else "Welcome",
                        Toast.LENGTH_SHORT
                    ).show()

                    val dashboard = self.activity
                    // When the sheet sits inside the dashboard, the dashboard is rebuilt in place.
                    // From any other activity, a fresh dashboard task is started instead.
                    if (dashboard is DashboardActivity2) {
                        dashboard.userType = UserState.REGISTERED
                        // Every cached tab fragment is removed and its reference cleared, so the
                        // next time a tab is shown it is created again for the registered user.
                        dashboard.supportFragmentManager.beginTransaction().apply {
                            dashboard.profileFragment?.let { remove(it) }
                            dashboard.homeFragment?.let { remove(it) }
                            dashboard.calendarFragment?.let { remove(it) }
                            dashboard.likedFragment?.let { remove(it) }
                            dashboard.guestFragment?.let { remove(it) }
                            dashboard.errorFragment?.let { remove(it) }
                            dashboard.profileFragment = null
                            dashboard.homeFragment = null
                            dashboard.calendarFragment = null
                            dashboard.likedFragment = null
                            dashboard.guestFragment = null
                            dashboard.errorFragment = null
                            dashboard.errorVisible = false
                            commit()
                        }
                        // The intent extras are replaced so that fragments rebuilt later read the
                        // new feed response and liked ids, and a null list removes any stale ids.
                        dashboard.intent.putExtra("feed_response", response)
                        if (likedIds != null) {
                            dashboard.intent.putExtra("json_liked_ids", likedIds)
                        } else {
                            dashboard.intent.removeExtra("json_liked_ids")
                        }
                        dashboard.binding.dashboardBottomNav.removeBadge(R.id.profileFragment)

                        // If home is already selected, setting the same item would not switch
                        // tabs, so home is shown directly. Otherwise selecting home lets the
                        // bottom navigation show it.
                        if (dashboard.binding.dashboardBottomNav.selectedItemId == R.id.homeFragment) {
                            dashboard.showHomeFragment()
                        } else {
                            dashboard.binding.dashboardBottomNav.selectedItemId = R.id.homeFragment
                        }
                        self.dismiss()
                    } else {
                        self.requireActivity().startActivity(Intent(context, DashboardActivity2::class.java).apply {
                            // NEW_TASK with CLEAR_TASK finishes the current task, so the new
                            // dashboard becomes the only activity and back does not return to the
                            // login screen.
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                            putExtra("feed_response", response)
                            putExtra("json_liked_ids", likedIds)
                        })
                    }
                }
                return Unit
            }
            13 -> {
                val fragment = first as CalendarFragment
                val binding = second as FragmentDashboardCalendarBinding
                val view = p1 as View
                val menu = PopupMenu(fragment.requireContext(), view)
                // Month and week are added as item ids 1 and 2 in that order, and the listener
                // built from the binding acts on those ids.
                menu.menu.add(0, 1, 0, R.string.label_calendar_view_month)
                menu.menu.add(0, 2, 1, R.string.label_calendar_view_week)
                menu.setOnMenuItemClickListener(CalendarViewModeListener(binding))
                menu.show()
                return Unit
            }
            14 -> {
                val context = first as Context
                val f2 = p1 as File
                // The authority is the package name plus ".provider", so it must match the
                // FileProvider declared for this app, or getUriForFile throws
                // IllegalArgumentException.
                val uri = FileProvider.getUriForFile(
                    context,
                    context.packageName + ".provider",
                    f2
                )
                val intent = Intent(Intent.ACTION_SEND).apply {
                    // Ensure correct MIME type
                    type = (second as PdfViewerFragment).label
                    putExtra(Intent.EXTRA_STREAM, uri)
                    // The read grant lets the app picked in the chooser open the content URI
                    // without file permissions of its own.
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }

                // Start share intent
                context.startActivity(Intent.createChooser(intent, "Share"))
                return Unit
            }
            15 -> {
                val adapter = first as DashboardAdapter
                val holder = second as DashboardAdapter.FeedItemViewHolder
                // While registration is being shown, taps on the heart change nothing.
                if (!adapter.showRegister) {
                    val position = holder.bindingAdapterPosition
                    val button = holder.heartButton
                    if (position != RecyclerView.NO_POSITION) {
                        // Only event rows carry a likeable item, and any other row type, or a
                        // position past the end of rows, is ignored.
                        val row = adapter.rows.getOrNull(position) as? DashboardAdapter.Row.Event
                        if (row != null) {
                            val item = row.item
                            val wasSelected = button.isSelected
                            // The item and the button flip together, so an unselected button
                            // becomes liked true, and the favourite is added below.
                            val liked = !wasSelected
                            item.isLiked = liked
                            button.isSelected = liked
                            val listener = adapter.listener
                            if (listener != null) {
                                val dataId = item.dataId
                                BrimeLio.capture(
                                    "calendar_tap_likes", properties = mapOf(
                                        "feed_id" to dataId,
                                        "is_liked" to liked
                                    )
                                )
                                // The favourite change is chosen from the state before the tap: a
                                // previously unselected button adds the id, and a selected one
                                // removes it.
                                val calendar = listener.viewModel
                                // A newly liked item is added to the favourites, and an unliked
                                // one removed. The analytics event and the call happen only when
                                // a listener is attached.
                                if (!wasSelected) {
                                    calendar.addFavorite(dataId)
                                } else {
                                    calendar.removeFavorite(dataId)
                                }
                            }
                        }
                    }
                }
                return Unit
            }
            16 -> {
                val holder = first as SupportTicketDetailAdapter.CommentViewHolder
                val adapter = second as SupportTicketDetailAdapter
                val position = holder.bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    val listener = adapter.replyListener
                    val items = adapter.items
                    if (listener != null) {
                        // The comment is read at position - 1, so adapter position 1 maps to
                        // items[0]. Each element is a Pair whose second value is the comment.
                        val commentId = ((items[position - 1] as Pair<*, *>).second as SupportTicketComment).id
                        val activity = listener.activity
                        // Storing the comment id marks the next message typed as a reply to it,
                        // and the hint and the keyboard show that reply mode.
                        activity.replyToCommentId = commentId
                        activity.binding.etSupportTicket.hint =
                            activity.getString(R.string.label_hint_support_ticket_reply)
                        activity.binding.etSupportTicket.requestFocus()
                        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(activity.binding.etSupportTicket, 1)
                        val manager = activity.binding.rvSupportTicket.layoutManager as LinearLayoutManager
                        // The row view is looked up now, before the delay, and if it is not laid
                        // out the delayed scroll does nothing.
                        val itemView = manager.findViewByPosition(position)
                        // After 250 ms the row is scrolled so its top sits at the list height
                        // minus the row and the input card heights. For example, 1000 minus 120
                        // minus 200 puts it 680 pixels from the top, directly above the input
                        // card.
                        Handler(Looper.getMainLooper()).postDelayed(
                            Runnable { if (itemView != null) manager.scrollToPositionWithOffset(position, activity.binding.rvSupportTicket.height - itemView.height - activity.binding.cvSupportTicket.height) },
                            250L
                        )
                    }

                    // Clear the previously highlighted comment before selecting the tapped one
                    if (adapter.selectedId != null) {
                        adapter.selectedId = null
                        // Rebinding the old position drops its highlight before the new id and
                        // position are recorded.
                        adapter.pendingSelection?.let { adapter.notifyItemChanged(it) }
                        adapter.pendingSelection = null
                    }
                    // Only one comment is highlighted at a time: the tapped comment's id and
                    // position replace the earlier ones, and its row is rebound.
                    adapter.selectedId = ((items[position - 1] as Pair<*, *>).second as SupportTicketComment).id
                    adapter.pendingSelection = position
                    adapter.notifyItemChanged(position)
                }
                return Unit
            }
            17 -> {
                val adapter = first as FeedAdapter
                val holder = second as FeedAdapter.FeedViewHolder
                val items = adapter.items
                if (!adapter.hideLike) {
                    val position = holder.bindingAdapterPosition
                    val button = holder.heartButton
                    if (position != RecyclerView.NO_POSITION) {
                        // The new like state is the button's opposite, and it is written to both
                        // the item and the button before the listener is told.
                        val newState = !button.isSelected
                        (items[position] as FeedItem2).isLiked = newState
                        button.isSelected = newState
                        // The listener receives the item's dataId and the new state, and nothing
                        // is reported when no listener is set.
                        adapter.listener?.onGroupExpanded(
                            (items[position] as FeedItem2).dataId,
                            newState
                        )
                    }
                }
                return Unit
            }
            18 -> {
                val adapter = first as FeedAdapter
                val holder = second as FeedAdapter.FeaturedViewHolder
                val items = adapter.items
                // Same toggle as kind 17, but for the featured row's holder.
                if (!adapter.hideLike) {
                    val position = holder.bindingAdapterPosition
                    val button = holder.heartButton
                    if (position != RecyclerView.NO_POSITION) {
                        // The toggle is driven by the button's selected state, not by the item's
                        // stored isLiked value.
                        val newState = !button.isSelected
                        (items[position] as FeedItem2).isLiked = newState
                        button.isSelected = newState
                        adapter.listener?.onGroupExpanded(
                            (items[position] as FeedItem2).dataId,
                            newState
                        )
                    }
                }
                return Unit
            }
            19 -> {
                val holder = first as FormAdapter.ButtonHolder
                val formAdapter = second as FormAdapter
                // A null position means the holder is unbound, and the click is then ignored.
                val position = ViewUtils.adapterPositionOrNull(holder)
                if (position != null) {
                    ViewUtils.hideKeyboard(formAdapter.activity)
                    // Focus moves to the button after the keyboard is hidden, so no input field
                    // keeps focus during submission.
                    holder.positiveButton.requestFocus()

                    val element = formAdapter.items[position]
                    // When the element at this position is not a ButtonForm, the handler of a
                    // newly created ButtonForm is used instead.
                    val handler = ((element as? ButtonForm) ?: ButtonForm()).handler
                    if (handler != null) {
                        val formFragment = handler.fragment
                        // Perform full validation check
                        for (item in formFragment.adapter.items as List<FormElement>) {
                            if (item.required && !item.isValid()) {
                                formFragment.activity?.let { activity ->
                                    val dialog = SimpleAlertDialog()
                                    dialog.titleRes = R.string.alert_message_form_missing_fields
                                    dialog.isCancelable = true
                                    dialog.isSuccess = false
                                    dialog.show(activity.supportFragmentManager, null)

                                    formFragment.adapter.showErrors = true
                                    formFragment.adapter.notifyDataSetChanged()
                                }
                                // Returning here skips submission whenever any required field
                                // fails, even when no activity was available to show the alert.
                                return Unit
                            }
                        }
                        // All valid, submit form
                        formFragment.submitForm()
                    }
                }
                return Unit
            }
            20 -> {
                val holder = first as FormAdapter.SignatureHolder
                val formAdapter = second as FormAdapter
                val position = ViewUtils.adapterPositionOrNull(holder)
                if (position != null) {
                    val activity = formAdapter.activity
                    val dialog = SignatureDialogFragment()
                    // The presenter gives the dialog the form adapter and this row's position,
                    // which kind 10 uses to write the signature back.
                    dialog.presenter = SignaturePresenter(
                        formAdapter = formAdapter,
                        position = position,
                    )
                    dialog.show(activity.supportFragmentManager, "signature dialog")
                    ViewUtils.hideKeyboard(activity)
                    // The form is scrolled to the signature row so that it stays in view behind
                    // the dialog.
                    formAdapter.formListener?.scrollToPosition(position)
                }
                return Unit
            }
            21 -> {
                val holder = first as SentFormsAdapter.SentFormViewHolder
                val adapter = second as SentFormsAdapter
                val position = holder.bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    val formListener = adapter.formsSource
                    if (formListener != null) {
                        // The row's submitted form supplies its filled data, and the feed article
                        // comes from the source's activity.
                        val item = adapter.sentForms[position] as FormSubmitted

                        // Open article viewer for the feed
                        val activity = formListener.activity
                        val intent = Intent(activity, ArticleViewerActivity::class.java).apply {
                            putExtra("extra_article", activity.feed)
                            putExtra("extra_form_result", item.filled)
                        }

                        // Request code 1 identifies this result when the article viewer returns.
                        activity.startActivityForResult(intent, 1)
                        activity.overridePendingTransition(
                            android.R.anim.fade_in,
                            android.R.anim.fade_out
                        )
                    }
                }
                return Unit
            }
            22 -> {
                (first as Handler).removeCallbacks(second as Runnable)
                return Unit
            }
        }
        val dialog = first as PendingDialog
        val launcher = second as ActivityResultLauncher<IntentSenderRequest>
        val info = p1 as AppUpdateInfo
        // Only availability 2 (update available) proceeds; any other value returns Unit without
        // doing anything.
        if (info.updateAvailability() == 2) {
            // The immediate type is the full-screen flow that blocks the app until the update is
            // installed.
            val options = AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE).build()
            // prepareForUpdate runs only when the immediate update is allowed for this info.
            if (info.isUpdateTypeAllowed(options)) {
                // The owner is prepared before launching, so the preparation also runs when
                // updateManager is null and nothing is launched.
                ViewUtils.prepareForUpdate(dialog.owner)
                // The manager launches the update at most once per info.
                updateManager?.startUpdateFlowForResult(info, launcher, options)
            }
        }

        // Kind 23 always returns Unit, whether or not an update was started.
        return Unit
    }
}
