/*
 * Displays one support ticket as an indented thread of comments and lets the user post a top-level
 * comment or a reply to a chosen comment. The ticket comes either from a parcelable extra or, for
 * a push notification, from a bare ticket id plus a comment id to scroll to. Later notifications
 * reach the same reload path through onNewIntent and through a broadcast receiver that is live
 * only between onStart and onStop. Reloads go through fetchTicket, which runs an IO coroutine on a
 * lazily built Retrofit instance shared with the post methods. refreshComments flattens the nested
 * comments depth-first into the adapter's list, uses up pendingCommentId and hides the reply box
 * for closed tickets. Unsent text is guarded by two discard dialogs that share one flag so that
 * they never open twice.
 */
package ca.pridedor.android.library.viewControllers

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationManagerCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsControllerCompat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.dialogs.LoadingDialogFragment
import app.dialogs.SimpleAlertDialog
import app.events.CallbackDispatcher
import app.events.UserState
import app.tasks.SupportTicketReplyAction
import app.tasks.SupportTicketReplyTask
import app.tasks.TicketReplySender
import app.tasks.TicketScrollListener
import app.ui.callbacks.SupportTicketClickListener
import app.ui.callbacks.SupportTicketDetailAction
import app.ui.callbacks.SupportTicketDetailHandler
import app.ui.enums.ApiClientFactory
import app.ui.enums.ApiService
import app.ui.enums.AuthSession
import app.ui.enums.RetrofitHolder
import core.AppContext
import ca.pridedor.android.library.customViews.MyLinearLayoutManager
import ca.pridedor.android.library.databinding.ActivitySupportTicketDetailBinding
import ca.pridedor.android.library.models.SupportTicket
import ca.pridedor.android.library.models.SupportTicketComment
import ca.pridedor.android.ochapowace.R
import androidx.core.content.ContextCompat
import dashboard.SupportTicketDetailAdapter
import helpers.CoroutineHelpers
import http.HttpClientBuilder
import network.RetrofitFactory
import android.preference.PreferenceManager
import app.decoration.SpacingDecoration
import recycler.TicketEdgeEffectFactory
import utils.ViewUtils
import com.google.gson.Gson
import com.google.gson.JsonObject
import java.util.ArrayList
import java.util.concurrent.TimeUnit

/**
 * Pairs a comment's nesting depth (first) with the comment itself (second). This is the row type
 * built by flattenComments and loaded into the adapter's list.
 */
private typealias CalendarInfo = Pair<Int, SupportTicketComment>

class SupportTicketDetailActivity : AppCompatActivity() {

    lateinit var binding: ActivitySupportTicketDetailBinding
    lateinit var adapter: SupportTicketDetailAdapter
    lateinit var mTicket: SupportTicket
    lateinit var rvLayoutManager: MyLinearLayoutManager


    lateinit var userType: UserState
    @JvmField var loadingDialog: LoadingDialogFragment? = null

    var replyToCommentId: String? = null // Tracks if we are replying to a specific comment
    var pendingCommentId: String? = null // Tracks comment from a push notification to open after data refresh

    // Registered in onStart and unregistered in onStop, so ticket broadcasts are handled only
    // while the activity is started.
    val notificationReceiver = TicketNotificationReceiver()

    // Shared guard for both discard dialogs. While it is true, confirmDiscardReply and
    // confirmDiscardAndExit return without opening another dialog.
    var isDiscardDialogShowing = false


    companion object {
        const val DEFAULT_INT = 0

        //Recursive function to flatten nested comments into a list of (depth, comment) items
        fun flattenComments(depth: Int, comment: SupportTicketComment, list: ArrayList<CalendarInfo>) {
            // Builds the list in depth-first pre-order. For example, comment A with replies B
            // (which has reply C) and D yields (0,A), (1,B), (2,C), (1,D), so every reply directly
            // follows its parent's subtree.
            list.add(CalendarInfo(depth, comment))

            for (reply in comment.replies) {
                flattenComments(depth + 1, reply, list)
            }
        }
    }


    override fun onBackPressed() {
        // super is never called. Leaving goes through the discard check, which finishes directly
        // only when the comment box is blank.
        confirmDiscardAndExit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        binding = ActivitySupportTicketDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)


        /************ Formatting Screen ************/
        enableEdgeToEdge()
        val insetsController = WindowInsetsControllerCompat(window, window.decorView)
        insetsController.isAppearanceLightStatusBars = resources.getBoolean(R.bool.is_appearance_light_status_bars)

        ViewCompat.setOnApplyWindowInsetsListener(binding.root, SupportTicketDetailHandler(this))


        // A notification launch shows a loading dialog, builds the ticket from its id alone and
        // keeps commentId as pending. SupportTicket(id) is never null, so only an in-app launch
        // without the parcelable extra reaches the finish below.
        val tempTicket: SupportTicket? = if (intent.getBooleanExtra("notification", false)) {
            // From push notification
            val loading = LoadingDialogFragment()
            loading.show(supportFragmentManager, null)
            loadingDialog = loading

            val id = intent.getStringExtra("ticketId")
            pendingCommentId = intent.getStringExtra("commentId")
            SupportTicket(id)
        } else {
            // From in-app tap
            intent.getParcelableExtra<SupportTicket>("extra_support_ticket")
        }

        if (tempTicket == null) {
            finish()
            return
        }

        mTicket = tempTicket

        val prefs = getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(this), MODE_PRIVATE)
        val userTypeStr = prefs.getString("user_type", null)
        // A missing preference maps to UserState.NONE. A stored string that matches no UserState
        // constant makes valueOf throw IllegalArgumentException.
        userType = if (userTypeStr == null) UserState.NONE else UserState.valueOf(userTypeStr)

        binding.toolbar.setShowBackButton(true)
        binding.toolbar.setOnBack(SupportTicketDetailAction(this, 3))


        /************ Button Actions ************/
        binding.srlSupportTicket.setOnRefreshListener(SupportTicketDetailHandler(this))


        /************ RecyclerView Setup ************/
        val recyclerView = binding.rvSupportTicket

        adapter = SupportTicketDetailAdapter(this@SupportTicketDetailActivity, mTicket)
        adapter.replyListener = SupportTicketDetailHandler(this)

        rvLayoutManager = MyLinearLayoutManager(this@SupportTicketDetailActivity, RecyclerView.VERTICAL, false)
        recyclerView.layoutManager = rvLayoutManager
        recyclerView.adapter = adapter

        // 106 dp converted to pixels for the current screen, for example 212 px at density 2.0. It
        // is passed to SpacingDecoration as its third argument.
        val dividerDepthIncrement = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 106f, resources.displayMetrics).toInt()

        recyclerView.addItemDecoration(SpacingDecoration(DEFAULT_INT, DEFAULT_INT, dividerDepthIncrement)) // Recursive comments dividers decoration
        recyclerView.addOnScrollListener(TicketScrollListener(this)) // Scrolling behaviour when replying
        recyclerView.edgeEffectFactory = TicketEdgeEffectFactory().apply { listener = SupportTicketDetailHandler(this@SupportTicketDetailActivity) }

        // Renders the comments mTicket already holds, before the fetch below completes.
        refreshComments()

        ViewUtils.setOnClick(CallbackDispatcher(this, 3), binding.tvSupportTicketSend)


        /************ Assemble ************/
        binding.srlSupportTicket.setRefreshing(true)
        // The refresh indicator is switched on before the request is launched, and the action
        // passed along is empty.
        fetchTicket {}
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        val newTicketId  = intent.getStringExtra("ticketId")
        val newCommentId = intent.getStringExtra("commentId")

        // The branches are checked in order. A different ticket id replaces mTicket and drops the
        // new comment id: ticketId "B" with commentId "c7" while "A" is shown loads B without
        // marking c7 as pending. Only for the same ticket is the comment id kept.
        when {
            newTicketId != mTicket.id -> {
                // Push from a different ticket: swap in the ticket ID and re-render
                mTicket = SupportTicket(newTicketId)
            }
            newCommentId != null -> {
                // Same ticket, new comment: capture it as pending so refreshComments knows
                // where to scroll after data arrives
                pendingCommentId = newCommentId
            }
        }

        binding.srlSupportTicket.setRefreshing(true)
        fetchTicket {}
    }

    override fun onStart() {
        super.onStart()
        val filter = IntentFilter("ca.pridedor.android.library.broadcast.SUPPORT_NOTIFICATION")

        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within this app. The
        // matching unregister is in onStop.
        ContextCompat.registerReceiver(this, notificationReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    override fun onStop() {
        super.onStop()
        unregisterReceiver(notificationReceiver)
    }


    /************ Model Functions ************/
    fun fetchTicket(action: () -> Unit) {

        // A guest gets an exception thrown on the caller's thread and no request is made.
        // postComment and postReply open with the same check.
        if (userType == UserState.GUEST) throw Exception(getString(R.string.exception_api_guest))

        val authSession = AuthSession.getInstance()


        // The Retrofit instance is built once, with 60-second connect, read and write timeouts,
        // and stored in RetrofitHolder so that later calls here and in the post methods reuse it.
        if (RetrofitHolder.retrofit == null) {
            RetrofitHolder.retrofit = RetrofitFactory.build(CoroutineHelpers.dispatcher(), ApiClientFactory.create(HttpClientBuilder.create(AppContext.get()).connectTimeout(60, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).writeTimeout(60, TimeUnit.SECONDS).build()))
        }

        val apiService = RetrofitHolder.retrofit!!.create(ApiService::class.java)
        // The request runs on the IO dispatcher inside lifecycleScope, so it is cancelled if the
        // activity is destroyed. The sender is given this activity and the action.
        lifecycleScope.launch(Dispatchers.IO) { TicketReplySender(apiService, authSession, this@SupportTicketDetailActivity, action).send() }
    }

    fun postComment(message: String, action: () -> Unit) {
        if (userType == UserState.GUEST) throw Exception(getString(R.string.exception_api_guest))

        // A dialog is created only if none exists or the current one is not showing. A dialog left
        // over from a notification launch, or a repeated tap, therefore does not stack a second
        // one.
        if (loadingDialog == null || !loadingDialog!!.isDialogShowing()) {
            loadingDialog = LoadingDialogFragment().apply { show(supportFragmentManager, null) }
        }

        // The body of a top-level comment holds only the message, unlike postReply, which also
        // sends the parent id chain.
        val msgBody = JsonObject().apply {
            addProperty("message", message)
        }

        val authSession = AuthSession.getInstance()

        // Initialize Retrofit instance if not already present
        if (RetrofitHolder.retrofit == null) {
            RetrofitHolder.retrofit = RetrofitFactory.build(CoroutineHelpers.dispatcher(), ApiClientFactory.create(HttpClientBuilder.create(AppContext.get()).connectTimeout(60, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).writeTimeout(60, TimeUnit.SECONDS).build()))
        }

        val apiService = RetrofitHolder.retrofit!!.create(ApiService::class.java)
        lifecycleScope.launch(Dispatchers.IO) { SupportTicketReplyTask(apiService, authSession, this@SupportTicketDetailActivity, msgBody, message, action) }
    }

    /************ Controller Functions ************/
    @SuppressLint("NotifyDataSetChanged")
    fun refreshComments() {
        val newItems = ArrayList<CalendarInfo>()

        // Flatten the nested comments into a linear list with depth
        // so adapter can render indentation. Top-level comments are at depth 0.
        for (comment in mTicket.comments) {
            flattenComments(0, comment, newItems)
        }

        // The adapter's own list is cleared and refilled in place rather than replaced, and
        // notifyDataSetChanged then rebinds every row.
        val currentItems = adapter.items


        // Any selection is dropped. The previously selected row is rebound before pendingSelection
        // is cleared, so it redraws without the selection.
        adapter.selectedId = null
        adapter.pendingSelection?.let { adapter.notifyItemChanged(it) }
        adapter.pendingSelection = null


        if (currentItems.isNotEmpty()) {
            val oldSize = currentItems.size
            currentItems.clear()
        }

        currentItems.addAll(newItems)
        adapter.notifyDataSetChanged()

        // If we arrived via a push notification, scroll to the specific comment once data is ready
        if (pendingCommentId != null && newItems.isNotEmpty()) {
            val index = newItems.indexOfFirst { it.second.id == pendingCommentId }

            // The target is one past the list index, so a match at index 2 scrolls to position 3
            // with offset 0. The pending id is cleared below even when nothing matches.
            if (index >= 0) rvLayoutManager.scrollToPositionWithOffset(index + 1, 0)

            pendingCommentId = null
        }

        // Hide reply EditText if the ticket is closed
        if (mTicket.status == "CLOSED") {
            binding.cvSupportTicket.visibility = View.GONE
        } else {
            binding.cvSupportTicket.visibility = View.VISIBLE
        }
    }

    // Leaves reply mode and resets the comment box and the adapter's selection
    fun cancelReply() {
        // Clearing replyToCommentId also switches confirmDiscardAndExit back to the comment
        // wording for its dialog.
        replyToCommentId = null
        ViewUtils.hideKeyboard(this)
        binding.etSupportTicket.hint = getString(R.string.label_hint_support_ticket_comment)
        binding.etSupportTicket.setText("")

        adapter.selectedId = null
        adapter.pendingSelection?.let { adapter.notifyItemChanged(it) }
        adapter.pendingSelection = null
    }


    fun confirmDiscardReply() {
        if (isDiscardDialogShowing) return
        isDiscardDialogShowing = true
        // List scrolling stays disabled from here until something sets isScrollEnabled back to
        // true.
        rvLayoutManager.isScrollEnabled = false

        val dialog = SimpleAlertDialog()
        dialog.titleRes = R.string.alert_message_support_ticket_discard_reply
        dialog.isSuccess = false
        // The negative button reads yes and the positive one reads cancel, so listener code 0
        // receives the yes click and code 1 receives the cancel click.
        dialog.negativeRes = R.string.button_yes
        dialog.showNegative = true
        dialog.negativeListener = SupportTicketClickListener(this, 0)
        dialog.positiveRes = R.string.button_cancel
        dialog.positiveListener = SupportTicketClickListener(this, 1)
        dialog.isCancelable = false
        dialog.show(supportFragmentManager, null)
    }

    fun confirmDiscardAndExit() {
        // Text that is only whitespace counts as empty, and the activity leaves at once with a
        // fade. Otherwise the user is asked first, with reply wording when replyToCommentId is set
        // and comment wording when it is not.
        if (binding.etSupportTicket.getText().trim().isNotEmpty()) {
            if(isDiscardDialogShowing) return

            isDiscardDialogShowing = true
            val resId = if (replyToCommentId != null) R.string.alert_message_support_ticket_discard_reply else R.string.alert_message_support_ticket_discard_comment
            val dialog = SimpleAlertDialog()
            dialog.titleRes = resId
            dialog.isCancelable = false
            dialog.isSuccess = false
            dialog.positiveRes = R.string.button_cancel
            dialog.positiveListener = SupportTicketClickListener(this, 2)
            dialog.negativeRes = R.string.button_yes
            dialog.showNegative = true
            dialog.negativeListener = SupportTicketClickListener(this, 3)
            dialog.show(supportFragmentManager, null)
        } else {
            finish()
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        }
    }


    fun postReply(message: String, depthItems: ArrayList<String>, action: () -> Unit) {
        if (userType == UserState.GUEST) throw Exception(getString(R.string.exception_api_guest))

        if (loadingDialog == null || !loadingDialog!!.isDialogShowing()) {
            loadingDialog = LoadingDialogFragment().apply { show(supportFragmentManager, null) }
        }

        val msgBody = JsonObject().apply {
            addProperty("message", message)
            // depthItems holds the replied-to comment's parent ids followed by its own id.
            add("parents", Gson().toJsonTree(depthItems))
        }


        // Initialize Retrofit instance if not already present
        if (RetrofitHolder.retrofit == null) {
            RetrofitHolder.retrofit = RetrofitFactory.build(CoroutineHelpers.dispatcher(), ApiClientFactory.create(HttpClientBuilder.create(AppContext.get()).connectTimeout(60, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).writeTimeout(60, TimeUnit.SECONDS).build()))
        }

        val apiService = RetrofitHolder.retrofit!!.create(ApiService::class.java)
        val authSession = AuthSession.getInstance()
        // The reply action is invoked inside the coroutine with the JSON body, the raw message,
        // the parent ids and the action.
        lifecycleScope.launch(Dispatchers.IO) { SupportTicketReplyAction(apiService, authSession, this@SupportTicketDetailActivity, msgBody, message, depthItems, action)() }
    }

    /************ Callback Classes ************/
    inner class TicketNotificationReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // A broadcast with a null context or intent is ignored.
            if (context == null || intent == null) return

            val notifId = intent.getIntExtra("broadcastNotificationId", -1)
            val broadcastTicketId = intent.getStringExtra("ticketId")
            val broadcastCommentId = intent.getStringExtra("commentId")

            // Only broadcasts that carry a notification id and name the ticket on screen are
            // handled. For example, id 42 for ticket "A" while "A" is shown cancels notification
            // 42 and reloads; a broadcast for any other ticket is left alone.
            if (notifId == -1 || broadcastTicketId != mTicket.id) return

            // A null comment id leaves any earlier pending id in place.
            if (broadcastCommentId != null) pendingCommentId = broadcastCommentId

            NotificationManagerCompat.from(context).cancel(notifId)

            binding.srlSupportTicket.setRefreshing(true)
            fetchTicket {}
        }
    }
}
