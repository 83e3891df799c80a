/*
 * Gives viewer fragments a way to ask their host activity to load another feed by its id.
 */
package app.dashboard

/** Implemented by the article viewer activity; the viewer fragments keep it as their listener. */
interface ArticleViewerHost {
    fun loadFeedById(feedId: String)
}
