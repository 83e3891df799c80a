/*
 * Handles events from the liked-feed list: unliking an item reloads likes and drops that item from
 * the adapter, and clicking an item opens the article viewer for its data id.
 */
package app.dashboard

import app.dialogs.FeedEventListener
import ca.pridedor.android.library.models.FeedItem2
import ca.pridedor.android.library.viewControllers.ArticleViewerActivity
import android.content.Intent

class FeedItemListener(
    private val fragment: LikedFeedFragment
) : FeedEventListener {
    override fun onLikeChanged(dataId: String, liked: Boolean) {
        // Only an item that is no longer liked is removed from the list.
        if (liked) return
        fragment.loadLikes(dataId)
        fragment.recyclerAdapter.removeItem(dataId)
    }

    override fun onItemClicked(item: FeedItem2) {
        val intent = Intent(fragment.requireContext(), ArticleViewerActivity::class.java)
        intent.putExtra("extra_data_id", item.dataId)
        // Request code 1 is the code the viewer's result comes back with.
        fragment.startActivityForResult(intent, 1)
        // The fade applies to the activity launch that was just started.
        fragment.activity?.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }
}
