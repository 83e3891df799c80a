// Callbacks of a feed list to its host: open one item, or like or unlike one.
package app.dialogs

import ca.pridedor.android.library.models.FeedItem2

interface ArticleCallback {
    fun onItemSelected(item: FeedItem2)

    fun onLinkSelected(id: String, isGroup: Boolean)
}
