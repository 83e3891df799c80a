package app.dashboard

import cache.CachedFeed
import cache.FeedDao

/**
 * Save the feed to database, updating the stored row when one already exists.
 */
class FeedCacheWriter(
    private val database: FeedDao,
    private val userId: String?,
    private val feedHolder: FormViewerFragment,
    private val feedEntity: CachedFeed
) : () -> Unit {
    override fun invoke() {
        val existing = database.getFeed(feedHolder.feed.id, userId)
        if (existing == null) {
            database.insert(feedEntity)
        } else {
            // update
            feedEntity.id = existing.id
            database.update(feedEntity)
        }
    }
}
