// Text watcher of the tag filter's search bar: each change restarts the delayed search (searchRunnable).
package app.dialogs

import android.text.Editable
import android.text.TextWatcher

class SearchTextWatcher(private val fragment: TagFilterDialogFragment) : TextWatcher {
    /**
     * Only the text after an edit matters, so the other two callbacks are empty.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // Only the last change within the delay starts a search.
        fragment.handler.removeCallbacks(fragment.searchRunnable)
        // If "a" and then "b" are typed 200 ms apart, the search scheduled after "a" is removed,
        // and one search runs 500 ms after "b".
        fragment.handler.postDelayed(fragment.searchRunnable, SEARCH_DELAY_MS)
    }

    companion object {
        const val SEARCH_DELAY_MS = 500L
    }
}
