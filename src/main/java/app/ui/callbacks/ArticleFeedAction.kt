package app.ui.callbacks

import app.dialogs2.CalendarHelper
import ca.pridedor.android.library.viewControllers.ArticleViewerActivity

/**
 * Receives a calendar id for the article's feed.
 *
 * type 0: creates the calendar event in the background
 * other types: sync the feed with the given calendar
 */
class ArticleFeedAction(val activity: ArticleViewerActivity, val type: Int) : (Any?) -> Any {

    override fun invoke(obj: Any?): Any {
        // The listener must pass a Long calendar id. Any other value throws ClassCastException.
        val longValue = obj as Long
        when (type) {
            0 -> {
                val fragment = ArticleViewerActivity.DEFAULT_INT
                // The event is inserted inside a BackgroundTask, not directly in this call.
                Thread { CalendarEventTask(activity, longValue).invoke() }.start()
                return Unit
            }
            // Type 1 and all other types run the same sync, with null for the last two arguments.
            1 -> {
                val articleViewerActivity = activity
                CalendarHelper.syncFeed(articleViewerActivity, longValue, activity.feed, null, null)
                return Unit
            }
            else -> {
                val articleViewerActivity = activity
                CalendarHelper.syncFeed(articleViewerActivity, longValue, activity.feed, null, null)
                return Unit
            }
        }
    }
}
