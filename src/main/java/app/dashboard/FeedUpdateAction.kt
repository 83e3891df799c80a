/*
 * Acts on the stored draft of the form shown in a fragment, keyed by the fragment's feed id
 * together with dataId. Database reads and writes run on the calling thread, and only the restore
 * prompt is posted to the UI thread. In that prompt, the positive button gets a
 * ClickActionListener carrying the loaded draft, and the negative button gets a TapHandler built
 * from the same database and data id.
 */
package app.dashboard

import app.dialogs.SimpleAlertDialog
import app.ui.callbacks.ClickActionListener
import app.ui.callbacks.TapHandler
import ca.pridedor.android.ochapowace.R
import ca.pridedor.android.library.models.database.FormDatabase
import forms.database.FormSubmitted
import java.util.Calendar

/**
 * Works on the stored form state of the fragment's feed.
 * Mode 0 restores a saved draft, mode 1 deletes the draft, any other mode
 * deletes the draft and records the form as submitted.
 */
class FeedUpdateAction(
    private val dataId: String?,
    private val database: FormDatabase,
    private val fragment: FormViewerFragment,
    private val mode: Int
) : () -> Unit {

    /**
     * This constructor takes the database first and fixes mode 1, so objects built through it only
     * ever delete the draft.
     */
    constructor(database: FormDatabase, dataId: String?, fragment: FormViewerFragment) :
        this(dataId, database, fragment, 1)

    override fun invoke() {
        when (mode) {
            0 -> {
                // With a null dataId, mode 0 does nothing and no lookup is made.
                dataId?.let {
                    val formDraft = database.formDraftDao().loadFormDraft(
                        fragment.feed.id, it
                    )
                    formDraft?.let { draft ->
                        fragment.activity?.runOnUiThread {
                            // Offers the draft only when it belongs to the same published form
                            if (draft.publishedOn == fragment.feed.publishedOn) {
                                // The activity is read again inside the UI callback because the
                                // fragment may have lost it between posting and running; in that
                                // case the prompt is skipped.
                                val activity = fragment.activity ?: return@runOnUiThread
                                val alert = SimpleAlertDialog()
                                alert.titleRes = R.string.alert_message_restore_form_draft
                                alert.showNegative = true
                                alert.positiveRes = R.string.alert_button_yes
                                alert.positiveListener = ClickActionListener(4, fragment, draft)
                                alert.negativeRes = R.string.alert_button_cancel
                                alert.isCancelable = true
                                // The cancel handler receives the data id, not the draft.
                                alert.negativeListener = TapHandler(database, it, fragment, 1)
                                alert.show(activity.supportFragmentManager, null)
                            }
                        }
                    }
                }
            }
            1 -> {
                // Unlike the other modes, a null dataId here throws NullPointerException.
                database.formDraftDao().deleteFormDraft(fragment.feed.id, dataId!!)
            }
            else -> {
                dataId?.let {
                    database.formDraftDao().deleteFormDraft(fragment.feed.id, it)
                    // The draft is deleted before the submission is recorded. The record stores
                    // the current time in milliseconds and the collected answers as a string, or
                    // null when collectAnswers returns null.
                    database.formSubmittedDao().insert(
                        FormSubmitted(
                            fragment.feed.id,
                            it,
                            fragment.feed.headline,
                            fragment.feed.publishedOn,
                            Calendar.getInstance().timeInMillis,
                            fragment.collectAnswers()?.toString()
                        )
                    )
                }
            }
        }
    }
}
