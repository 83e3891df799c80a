// Callbacks from a feed item preview (LivePreviewDialog) to the list that opened it.
package app.dialogs

import ca.pridedor.android.library.models.FeedItem2

interface FeedEventListener {
    /**
     * The item is identified by its dataId rather than by the whole FeedItem2 that onItemClicked
     * receives.
     */
    fun onLikeChanged(dataId: String, liked: Boolean)

    fun onItemClicked(item: FeedItem2)
}
