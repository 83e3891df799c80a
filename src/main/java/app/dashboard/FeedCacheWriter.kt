package app.dashboard

import forms.database.FormDraft as CachedFeed
import ca.pridedor.android.library.models.database.FormDraftDao as FeedDao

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
        val existing = database.loadFormDraft(feedHolder.feed.id, userId)
        if (existing == null) {
            database.insert(feedEntity)
        } else {
            // update
            feedEntity.id = existing.id
            database.update(feedEntity)
        }
    }
}
