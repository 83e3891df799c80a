/*
 * Routes one-argument callbacks from many screens through a single function object. Each instance
 * pairs a target object with an integer kind, and invoke casts the target and the incoming value
 * to the types that kind expects, then runs the matching action. Most kinds handle a view click:
 * they open screens, dismiss dialogs, post ticket comments, register the device token or forward
 * to adapter listeners, and return Unit. Other kinds build strings for the toString output of
 * descriptors, collections and maps. The caller must pair each kind with a target of the right
 * type, since a mismatch fails at the cast.
 */
package app.events

import android.app.ActivityOptions
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import dashboard.DashboardAdapter
import dashboard.FeedAdapter
import app.ui.enums.ApiClientFactory
import app.ui.enums.ApiService
import app.ui.enums.RetrofitHolder
import app.ui.callbacks.SupportTicketDetailAction
import core.AppContext
import app.dialogs.LivePreviewDialog
import app.dialogs.LoadingDialogFragment
import app.dialogs.SignatureDialogFragment
import network.RetrofitFactory
import app.dashboard.ApprovalFragment
import app.dashboard.CalendarActionCallback
import app.dashboard.ErrorFragment
import app.dashboard.EventDetailsBottomSheet
import app.dashboard.FeedFetchCoroutine2
import app.dashboard.FormViewerFragment
import app.dashboard.NewsViewerFragment
import app.dashboard.PdfViewerFragment
import helpers.CoroutineHelpers
import http.HttpClientBuilder
import app.dispatch.PreferenceStore
import utils.ViewUtils
import ca.pridedor.android.library.customViews.TabLayout
import ca.pridedor.android.library.models.FeedResponse
import ca.pridedor.android.library.models.SupportTicketComment
import ca.pridedor.android.library.viewControllers.ArticleViewerActivity
import ca.pridedor.android.library.viewControllers.DashboardActivity2
import ca.pridedor.android.library.viewControllers.ImagePreviewActivity
import ca.pridedor.android.library.viewControllers.MainLibActivity
import ca.pridedor.android.library.viewControllers.SupportTicketDetailActivity
import ca.pridedor.android.ochapowace.R
import com.google.gson.JsonObject
import com.brimelio.BrimeLio
import java.util.ArrayList
import java.util.Collections
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.serialization.descriptors.SerialDescriptor

/**
 * The kind is fixed at construction, so one instance always runs the same branch; the target is
 * the object that branch acts on.
 */
class CallbackDispatcher(
    private val target: Any,
    private val kind: Int,
) : (Any?) -> Any? {

    /**
     * The result is Unit for the click branches and a String for kinds 5, 7, 19 and 20; kinds 4
     * and 21 return whatever their delegate returns. A kind with no branch throws
     * IllegalArgumentException naming that kind.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? {
        return when (kind) {

            /* ── Forwards the clicked view to the wrapped callback ── */
            0 -> {
                (target as (View) -> Any?).invoke(value as View)
                // Unit is returned whatever the wrapped callback produced, so its result never
                // reaches the caller.
                Unit
            }

            /* ── MainLibActivity: feed loaded, open the dashboard as guest ── */
            2 -> {
                val activity = target as MainLibActivity
                val response = value as FeedResponse
                ViewUtils.clearSession(activity)
                ViewUtils.setUserType(activity, UserState.GUEST)
                val nextIntent = Intent(activity, DashboardActivity2::class.java).apply {
                    putExtra("feed_response", response)
                    // The flag is copied only when it is true; a missing extra reads as false and
                    // is simply not forwarded.
                    if (activity.intent.getBooleanExtra("show_login", false)) {
                        putExtra("show_login", true)
                    }
                }
                activity.startActivity(nextIntent)
                // Finishing the activity takes it off the back stack, so pressing back from the
                // dashboard does not return here.
                activity.finish()
            }

            /* ── SupportTicketDetailActivity: submit a comment or a reply ── */
            3 -> {
                val activity = target as SupportTicketDetailActivity
                value as View
                val binding = activity.binding
                val commentStr = binding.etSupportTicket.text.toString()
                // Whitespace-only input is ignored, but the text posted is the untrimmed original.
                if (commentStr.trim().isNotEmpty()) {
                    val replyId = activity.replyToCommentId
                    // With no reply target the text goes out as a top-level comment with action
                    // kind 4; otherwise it is posted as a reply with action kind 0.
                    if (replyId == null) {
                        activity.postComment(commentStr, SupportTicketDetailAction(activity, 4))
                    } else {
                        val ticket = activity.mTicket
                        // If the reply target is no longer found among the ticket's comments,
                        // nothing is posted and no error is shown.
                        val parentComment = SupportTicketComment.findComment(replyId, ticket.comments)
                        parentComment?.let { comment ->
                            val parents = ArrayList(comment.parents)
                            // The reply's ancestry is the parent's own chain plus the parent
                            // itself: a comment "c2" with parents ["c1"] yields ["c1", "c2"]. The
                            // chain is copied into a new list first, so the comment's own list is
                            // left unchanged.
                            parents.add(comment.id)
                            activity.postReply(commentStr, parents, SupportTicketDetailAction(activity, 0))
                        }
                    }
                }
                Unit
            }

            /* ── BrimeLio: handles a throwable ── */
            4 -> BrimeLio.e(target as BrimeLio, value as Throwable)

            /* ── Descriptor toString element: element name and descriptor name ── */
            5 -> {
                val descriptor = target as SerialDescriptor
                val index = value as Int
                // For element 0 named "id" whose descriptor has serialName "kotlin.Int", this
                // yields "id: kotlin.Int"; the index must lie within the descriptor's element
                // count.
                descriptor.getElementName(index) + ": " + descriptor.getElementDescriptor(index).serialName
            }

            /* ── Descriptor toString element: element name and descriptor name ── */
            7 -> {
                val descriptor = target as SerialDescriptor
                val index = value as Int
                // Same output as kind 5, for example "name: kotlin.String" for an element called
                // name.
                descriptor.getElementName(index) + ": " + descriptor.getElementDescriptor(index).serialName
            }

            /* ── LivePreviewDialog: dismiss ── */
            9 -> {
                val dialog = target as LivePreviewDialog
                value as View
                // The plain dismiss is handed to dismissWithAnimation as its callback rather than
                // being called directly here.
                dialog.dismissWithAnimation { dialog.dismiss() }
                Unit
            }

            /* ── SignatureDialogFragment: dismiss ── */
            10 -> {
                val dialog = target as SignatureDialogFragment
                value as View
                dialog.dismiss()
                Unit
            }

            /* ── NewsViewerFragment: open the cover image in the preview screen ── */
            11 -> {
                val fragment = target as NewsViewerFragment
                value as View
                val activity = fragment.activity
                // A detached fragment has no activity, and the click is then ignored.
                if (activity != null) {
                    val binding = fragment.binding
                    val backgroundVp = binding?.backgroundVp
                    val transitionName = binding?.backgroundVp?.transitionName
                    // The shared-element transition needs both the view and its transition name;
                    // if either is missing, the preview screen is not opened at all.
                    if (backgroundVp != null && transitionName != null) {
                        val options = ActivityOptions.makeSceneTransitionAnimation(
                            activity,
                            backgroundVp,
                            transitionName,
                        )
                        val intentLocal = Intent(activity, ImagePreviewActivity::class.java)
                        intentLocal.putExtra("image_url", fragment.feed.coverImage)
                        // Starting from the fragment with the options bundle lets the cover view
                        // animate into the preview screen.
                        fragment.startActivity(intentLocal, options.toBundle())
                    }
                }
                Unit
            }

            /* ── PdfViewerFragment: open the approval screen ── */
            12 -> {
                val fragment = target as PdfViewerFragment
                value as View
                val listener = fragment.listener
                if (listener != null) {
                    // This cast assumes the listener is always an ArticleViewerActivity; any other
                    // listener type throws ClassCastException.
                    val activity = listener as ArticleViewerActivity
                    val transaction = activity.supportFragmentManager.beginTransaction()
                    val feedId = activity.feed.id
                    val approvalFragment = ApprovalFragment()
                    approvalFragment.arguments = Bundle().apply { putString("feedId", feedId) }
                    transaction.setReorderingAllowed(true)
                    // The approval screen is added on top in fragment_controller, not swapped in.
                    // With the "approval" back-stack entry, back removes it and shows the viewer
                    // again.
                    transaction.add(R.id.fragment_controller, approvalFragment, "approval")
                    transaction.addToBackStack("approval")
                    transaction.commit()
                }
                Unit
            }

            /* ── FormViewerFragment: open the cover image in the preview screen ── */
            13 -> {
                val fragment = target as FormViewerFragment
                value as View
                val activity = fragment.activity
                if (activity != null) {
                    val binding = fragment.binding
                    val backgroundVp = binding?.backgroundVp
                    val transitionName = binding?.backgroundVp?.transitionName
                    if (backgroundVp != null && transitionName != null) {
                        val options = ActivityOptions.makeSceneTransitionAnimation(
                            activity,
                            backgroundVp,
                            transitionName,
                        )
                        val intentLocal = Intent(activity, ImagePreviewActivity::class.java)
                        intentLocal.putExtra("image_url", fragment.feed.coverImage)
                        fragment.startActivity(intentLocal, options.toBundle())
                    }
                }
                Unit
            }

            /* ── ErrorFragment: register the device token ── */
            14 -> {
                val fragment = target as ErrorFragment
                value as View
                val mContext = fragment.context
                // Without a context (a detached fragment) the click does nothing, and no loading
                // dialog appears.
                if (mContext != null) {
                    val loadingDialog = LoadingDialogFragment()
                    loadingDialog.show(
                        fragment.requireActivity().supportFragmentManager,
                        "loading",
                    )
                    // The dialog is stored on the fragment so that it can be reached after the
                    // request finishes.
                    fragment.loadingDialog = loadingDialog
                    val json = JsonObject().apply {
                        addProperty(
                            "deviceToken",
                            PreferenceStore.getString(mContext, 0, "device_token", "") ?: "",
                        )
                        addProperty("platform", "ANDROID")
                        addProperty("communityId", fragment.getString(R.string.community_id))
                    }
                    // Builds the shared Retrofit instance on first use
                    if (RetrofitHolder.retrofit == null) {
                        // The connect, read and write timeouts are each set to 60 seconds on the
                        // client behind the shared instance.
                        val okHttpClient = HttpClientBuilder.newBuilder(AppContext.get())
                            .connectTimeout(60, TimeUnit.SECONDS)
                            .readTimeout(60, TimeUnit.SECONDS)
                            .writeTimeout(60, TimeUnit.SECONDS)
                            .build()
                        RetrofitHolder.retrofit = RetrofitFactory.create(
                            CoroutineHelpers.baseUrl(),
                            ApiClientFactory.withClient(okHttpClient),
                        )
                    }
                    // The block above assigns the instance whenever it is null, so the non-null
                    // assertion relies on that assignment having happened.
                    val call = RetrofitHolder.retrofit!!.create(ApiService::class.java).registerDevice(json)
                    // The request runs on the IO dispatcher in the view lifecycle's scope, so the
                    // coroutine is cancelled when the fragment's view is destroyed.
                    fragment.viewLifecycleOwner.lifecycleScope.launch(
                        Dispatchers.IO,
                        block = { FeedFetchCoroutine2(
                            call,
                            fragment,
                            mContext,
                        ).fetch() },
                    )
                }
                Unit
            }

            /* ── DashboardAdapter: click action ── */
            15 -> {
                val adapter = target as DashboardAdapter
                value as View
                adapter.onClickAction?.invoke()
                Unit
            }

            /* ── DashboardAdapter.FeedItemViewHolder: open the event details ── */
            16 -> {
                val holder = target as DashboardAdapter.FeedItemViewHolder
                value as View
                // A position of -1 means the holder is no longer bound to an adapter item, so the
                // click is dropped.
                val pos = holder.bindingAdapterPosition
                val adapter = holder.adapter
                if (pos != -1) {
                    // getOrNull guards against stale positions past the end of the list, and rows
                    // that are not events are ignored.
                    val eventRow = adapter.rows.getOrNull(pos) as? DashboardAdapter.Row.Event
                    if (eventRow != null) {
                        val listener = adapter.listener
                        if (listener != null) {
                            val item = eventRow.item
                            val fragment = listener.viewModel
                            // The first date key of the item is logged, or an empty string if the
                            // item yields none.
                            val eventDate = fragment.dateKeysFromItem(item).firstOrNull()
                            BrimeLio.capture(
                                "calendar_open_event",
                                properties = mapOf(
                                    "feed_id" to item.dataId,
                                    "event_date" to (eventDate ?: ""),
                                ),
                            )
                            if (fragment.userType == UserState.GUEST) {
                                // The count rises only for guests and only before the check below,
                                // so the click being handled is already counted.
                                fragment.pendingCount++
                            }
                            val sheet = EventDetailsBottomSheet().apply {
                                arguments = Bundle().apply { putString("arg_data_id", item.dataId) }
                            }
                            // For a guest, the third opened event and every later one get a
                            // dismiss callback, CalendarActionCallback kind 3. For example, opens
                            // 1 and 2 leave the count at 1 and 2, while open 3 reaches 3 and
                            // attaches it.
                            if (fragment.userType == UserState.GUEST && fragment.pendingCount >= 3) {
                                BrimeLio.capture("calendar_view_5_events")
                                sheet.onDismissCallback = CalendarActionCallback(fragment, 3)
                            }
                            sheet.show(fragment.parentFragmentManager, "event_details")
                        }
                    }
                }
                Unit
            }

            /* ── FeedAdapter: click action ── */
            17 -> {
                val adapter = target as FeedAdapter
                value as View
                adapter.callback?.invoke()
                Unit
            }

            /* ── FeedAdapter.PinnedAdapter.PinnedViewHolder: item click ── */
            18 -> {
                val holder = target as FeedAdapter.PinnedAdapter.PinnedViewHolder
                value as View
                val pos = holder.bindingAdapterPosition
                // The -1 check drops clicks on unbound holders; any other position indexes
                // pinnedItems directly.
                if (pos != -1) {
                    val pinnedAdapter = holder.adapter
                    val clickListener = pinnedAdapter.adapter.listener
                    if (clickListener != null) {
                        clickListener.onItemClicked(pinnedAdapter.pinnedItems[pos])
                    }
                }
                Unit
            }

            /* ── Collection toString element ── */
            19 -> if (value === (target as AbstractCollection<*>)) "(this Collection)" else value.toString()

            /* ── Map toString entry ── */
            20 -> {
                // Key and value are checked separately, so an entry k mapped to the map itself
                // prints "k=(this Map)".
                val self = target as AbstractMap<*, *>
                val entry = value as Map.Entry<*, *>
                (if (entry.key === self) "(this Map)" else entry.key.toString()) + '=' +
                    (if (entry.value !== self) entry.value.toString() else "(this Map)")
            }

            /* ── TabLayout: tab click ── */
            21 -> TabLayout.onTabClicked(target as TabLayout, value as View)

            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
