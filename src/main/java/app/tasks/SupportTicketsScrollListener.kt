/*
 * Scroll listener that asks the support tickets screen for more rows when a downward scroll
 * reaches the end of the list.
 */
package app.tasks

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dashboard.UiActionRunnable
import ca.pridedor.android.library.viewControllers.SupportTicketsActivity

class SupportTicketsScrollListener(
    private val recyclerView: RecyclerView,
    private val activity: SupportTicketsActivity,
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
        // This reads the layout manager of the list given to the constructor, not of the view
        // passed to this callback.
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
        if (layoutManager != null && dy > 0) {
            val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
            val visibleItemCount = layoutManager.childCount
            val totalItemCount = layoutManager.itemCount
            // For example, if item 15 is first visible, 5 rows are visible and there are 20 items,
            // then 15 + 5 >= 20 posts the action. The check repeats on every downward scroll event
            // while the end stays in view.
            if (activity.hasMorePages && firstVisibleItem + visibleItemCount >= totalItemCount) {
                activity.binding.rvSupportTickets.post(UiActionRunnable(activity, 4))
            }
        }
    }
}
