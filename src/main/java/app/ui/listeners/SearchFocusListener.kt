// Focus listener of the tag filter's search bar: gaining focus switches the dialog to its search results view.
package app.ui.listeners

import android.view.View
import app.dialogs.TagFilterDialogFragment

/**
 * Holds the dialog whose search results view it opens.
 */
class SearchFocusListener(
    private val fragment: TagFilterDialogFragment,
    private val mode: Int
) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        // Losing focus does nothing, so the results view stays until the dialog changes it.
        if (hasFocus) {
            fragment.showSearchResults()
        }
    }
}
