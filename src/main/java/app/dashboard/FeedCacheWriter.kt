package app.dashboard

import forms.database.FormDraft
import ca.pridedor.android.library.models.database.FormDraftDao

/**
 * Save the feed to database, updating the stored row when one already exists.
 */
class FeedCacheWriter(
    private val database: FormDraftDao,
    private val userId: String?,
    private val feedHolder: FormViewerFragment,
    private val feedEntity: FormDraft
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
