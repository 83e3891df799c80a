package app.ui.callbacks

import android.view.View
import android.view.Window
import app.database.forms.FormDraftDaoLambda
import app.db.DispatchTask
import ca.pridedor.android.library.models.database.FormDatabase
import ca.pridedor.android.library.models.database.FormSubmittedDao
import ca.pridedor.android.library.viewControllers.ArticleViewerActivity
import ca.pridedor.android.library.viewControllers.SentFormsActivity
import com.brimelio.android.replay.BrimeLioReplayIntegration
import forms.database.FormSubmitted
import kotlin.Function0 as Action
import androidx.room.util.performBlocking

/**
 * The meaning of receiver, firstArg and activity depends on mode.
 */
class FormSyncCallback(
    val receiver: Any,
    val firstArg: Any,
    val activity: Any,
    val mode: Int,
) : Action<Any?> {
    override fun invoke(): Any? = when (mode) {
        0 -> {
            val db = receiver as FormDatabase
            val userId = firstArg as String
            val fragment = activity as ArticleViewerActivity
            // Reads the user's sent forms for this feed. Forms with a stale publishedOn are
            // deleted, and only current ones go on to the UI.
            val sentForms = performBlocking(
                (db.formSubmittedDao() as FormSubmittedDao).db,
                true,
                false,
                FormDraftDaoLambda(2, fragment.feed.id, userId)
            ) as List<FormSubmitted>
            val matches = mutableListOf<FormSubmitted>()
            // Deletion runs one form at a time inside the loop. Only forms whose publishedOn
            // equals the feed's reach matches.
            sentForms.forEach { form ->
                if (form.publishedDate != (fragment.feed.publishedOn)) {
                    // Forms sent for an older version of the feed are removed
                    performBlocking(
                        (db.formSubmittedDao() as FormSubmittedDao).db,
                        false,
                        true,
                        FormDraftDaoLambda(1, form.feedId, userId)
                    )
                } else {
                    matches.add(form)
                }
            }
            // The result is posted to the UI thread, since the view must only be touched there.
            fragment.runOnUiThread(DispatchTask(1, matches, fragment))
        }
        1 -> {
            val db = receiver as FormDatabase
            val userId = firstArg as String
            val fragment = activity as SentFormsActivity
            // This query uses feedId, while the comparison below uses feed.publishedOn.
            val sentForms = performBlocking(
                (db.formSubmittedDao() as FormSubmittedDao).db,
                true,
                false,
                FormDraftDaoLambda(2, fragment.formId, userId)
            ) as List<FormSubmitted>
            val matches = mutableListOf<FormSubmitted>()
            sentForms.forEach { form ->
                if (form.publishedDate != (fragment.feed!!.publishedOn)) {
                    // Forms sent for an older version of the feed are removed
                    performBlocking(
                        (db.formSubmittedDao() as FormSubmittedDao).db,
                        false,
                        true,
                        FormDraftDaoLambda(1, form.feedId, userId)
                    )
                } else {
                    matches.add(form)
                }
            }
            fragment.runOnUiThread(DispatchTask(2, fragment, matches))
        }
        else -> BrimeLioReplayIntegration.l(receiver as BrimeLioReplayIntegration, firstArg as View, activity as Window)
    }
}
