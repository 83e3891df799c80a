/*
 * Loads the user's sent forms for a feed on the calling thread and deletes those whose published
 * date no longer matches the feed. It then updates the screen on the UI thread. Mode 0 serves the
 * article viewer, where any remaining form turns on the toolbar menu button with a
 * SentFormsNavigator listener. Mode 1 serves the sent-forms screen and fills its list. The three
 * constructor values are untyped, and each mode casts them to the types it expects.
 */
package app.ui.callbacks

import android.view.View
import android.view.Window
import app.database.forms.FormDraftDaoLambda
import android.util.TypedValue
import androidx.recyclerview.widget.LinearLayoutManager
import app.decoration.SpacingDecoration
import app.tasks.SentFormsNavigator
import app.tasks.SentFormsPresenter
import dashboard.SentFormsAdapter
import ca.pridedor.android.library.models.database.FormDatabase
import ca.pridedor.android.library.models.database.FormSubmittedDao
import ca.pridedor.android.library.viewControllers.ArticleViewerActivity
import ca.pridedor.android.library.viewControllers.SentFormsActivity
import com.brimelio.android.replay.BrimeLioReplayIntegration
import forms.database.FormSubmitted
import kotlin.Function0
import androidx.room.util.performBlocking

class FormSyncCallback(
    val receiver: Any,
    val firstArg: Any,
    val activity: Any,
    val mode: Int,
) : Function0<Any?> {
    override fun invoke(): Any? = when (mode) {
        0 -> {
            // receiver is the database, firstArg the user id, and activity the screen to update.
            val db = receiver as FormDatabase
            val userId = firstArg as String
            val fragment = activity as ArticleViewerActivity
            // performBlocking waits for the query to finish, which is why the view changes below
            // are posted with runOnUiThread.
            val sentForms = performBlocking(
                (db.formSubmittedDao() as FormSubmittedDao).db,
                true,
                false,
                FormDraftDaoLambda(2, fragment.feed.id, userId)
            ) as List<FormSubmitted>
            val matches = mutableListOf<FormSubmitted>()
            // Example: if the feed is now published on date B, a form saved against date A is
            // deleted and one saved against B is kept.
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
            fragment.runOnUiThread {
                // The menu button is only turned on here, never off, so an earlier state is left
                // alone when nothing matches.
                if (matches.isNotEmpty())
                    fragment.bindind.toolbar.apply {
                        setShowMenuButton(true)
                        setToolbarMenuListener(SentFormsNavigator(fragment))
                    }
            }
        }
        1 -> {
            val db = receiver as FormDatabase
            val userId = firstArg as String
            val fragment = activity as SentFormsActivity
            // Same filter as mode 0, but keyed by the screen's formId and its feed's published
            // date.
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
            fragment.runOnUiThread {
                val rvSentForms = fragment.binding.rvSentForms
                val adapter = SentFormsAdapter(fragment).apply {
                    // With no forms the adapter gets an insert at 0 instead of a range insert.
                    if (matches.isNotEmpty()) {
                        this.sentForms.addAll(matches)
                        notifyItemRangeInserted(0, matches.size)
                    } else notifyItemInserted(0)
                    formsSource = SentFormsPresenter(fragment)
                }
                rvSentForms.layoutManager = LinearLayoutManager(fragment, LinearLayoutManager.VERTICAL, false)
                rvSentForms.adapter = adapter
                // At density 2.75 the insets become 33, 5 and 165 pixels, since 5.5 is truncated.
                val displayMetrics = fragment.resources.displayMetrics
                // Insets of 12, 2 and 60 dp are converted to pixels and truncated.
                rvSentForms.addItemDecoration(
                    SpacingDecoration(
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12F, displayMetrics).toInt(),
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2F, displayMetrics).toInt(),
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60F, displayMetrics).toInt()))
                fragment.binding.srlSentForms.apply {
                    // Stops the refresh spinner and disables pull-to-refresh, so the list cannot
                    // be reloaded by swiping.
                    isRefreshing = false
                    isEnabled = false
                }
            }
        }
        else -> BrimeLioReplayIntegration.l(receiver as BrimeLioReplayIntegration, firstArg as View, activity as Window)
    }
}
