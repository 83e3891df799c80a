// RecyclerView spacing: vertical lists (edge, gap between items, room after the last one) or a horizontal row (one space).
package app.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * In vertical mode, edge goes above the first item, between goes above every other item, and
 * bottom goes below the last one.
 */
class SpacingDecoration(
    private val edge: Int,
    private val between: Int,
    private val bottom: Int,
    private val horizontal: Boolean = false,
) : RecyclerView.ItemDecoration() {

    /** Horizontal row: space before the first item and after every item. */
    constructor(space: Int) : this(space, space, 0, true)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // Views without an adapter position, such as ones being removed, get no offsets.
        if (position == RecyclerView.NO_POSITION) return
        // An empty list gives -1, which no position matches.
        val last = state.itemCount - 1
        if (horizontal) {
            outRect.left = if (position == 0) edge else 0
            outRect.right = between
        } else {
            // With edge 16, between 8 and bottom 24 over three items, item 0 gets top 16, items 1
            // and 2 get top 8, and item 2 also gets bottom 24.
            outRect.top = if (position == 0) edge else between
            outRect.bottom = if (position == last) bottom else 0
        }
    }
}
