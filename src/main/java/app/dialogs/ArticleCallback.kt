// Callbacks of a feed list to its host: open one item, or load the feed group / page behind a link.
package app.dialogs

import ca.pridedor.android.library.models.FeedItem2

interface ArticleCallback {
    fun onItemSelected(item: FeedItem2)

    /**
     * isGroup decides which of the two kinds of target the id names.
     */
    fun onLinkSelected(id: String, isGroup: Boolean)
}
