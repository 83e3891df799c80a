// Feed-row listener of DashboardFragment's pages: opens an item, toggles its like, shows the long-press preview.
package app.dashboard

import android.os.Bundle
import app.dialogs.FeedEventListener
import app.dialogs.LivePreviewDialog
import ca.pridedor.android.library.models.FeedItem2
import dashboard.FeedListener

class FeedViewModel(private val fragment: DashboardFragment) : FeedListener, FeedEventListener {
    /**
     * Each call builds a new ArticleListener on the same fragment.
     */
    override fun onItemClicked(item: FeedItem2) {
        ArticleListener(fragment).onItemSelected(item)
    }

    override fun onItemTouched(item: FeedItem2, x: Float, y: Float) {
        // The item and the touch point travel in the dialog's arguments under the arg_ keys the
        // preview reads.
        val dlg = LivePreviewDialog()
        dlg.arguments = Bundle().apply {
            putParcelable("arg_feed_item", item)
            putFloat("arg_start_x", x)
            putFloat("arg_start_y", y)
        }
        // The preview reports its like changes and item clicks back to this object.
        dlg.listener = this
        dlg.show(fragment.parentFragmentManager, "live_preview")
    }

    // The heart reports the item's dataId and its new liked state.
    override fun onGroupExpanded(key: String, expanded: Boolean) {
        ArticleListener(fragment).onLinkSelected(key, expanded)
    }

    /**
     * The preview's like change is forwarded to a new ArticleListener, with dataId and liked as
     * its two arguments.
     */
    override fun onLikeChanged(dataId: String, liked: Boolean) {
        ArticleListener(fragment).onLinkSelected(dataId, liked)
    }
}
