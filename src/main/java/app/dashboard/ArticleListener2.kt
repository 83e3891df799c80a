/*
 * Routes taps on the liked feed's rows. A click opens the article viewer for the item's data id
 * with a fade. A touch opens a live preview dialog carrying the item and the touch point.
 * Expanding a group loads likes for that feed and drops its row from the adapter.
 */
package app.dashboard

import android.content.Intent
import android.os.Bundle
import app.dialogs.LivePreviewDialog
import dashboard.FeedListener
import ca.pridedor.android.library.models.FeedItem2
import ca.pridedor.android.library.viewControllers.ArticleViewerActivity

class ArticleListener2(private val fragment: LikedFeedFragment) : FeedListener {
    override fun onItemClicked(item: FeedItem2) {
        // Started for a result with request code 1, so the result comes back to the fragment under
        // that code.
        fragment.startActivityForResult(
            Intent(fragment.requireContext(), ArticleViewerActivity::class.java)
                .putExtra("extra_data_id", item.dataId),
            1
        )
        fragment.activity?.overridePendingTransition(
            android.R.anim.fade_in,
            android.R.anim.fade_out
        )
    }

    override fun onItemTouched(item: FeedItem2, x: Float, y: Float) {
        val dlg = LivePreviewDialog()
        dlg.arguments = Bundle().apply {
            putParcelable("arg_feed_item", item)
            putFloat("arg_start_x", x)
            putFloat("arg_start_y", y)
        }
        dlg.listener = FeedItemListener(fragment)
        dlg.show(fragment.parentFragmentManager, "live_preview")
    }

    override fun onGroupExpanded(feedId: String, collapsed: Boolean) {
        // Acts only when collapsed is false; a call with collapsed true does nothing.
        if (collapsed.not()) {
            fragment.loadLikes(feedId)
            fragment.recyclerAdapter.removeItem(feedId)
        }
    }
}
