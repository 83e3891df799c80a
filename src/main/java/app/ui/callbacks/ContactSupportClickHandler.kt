/*
 * Handles three click actions on the support screen, chosen by mode: picking a support category in
 * a single-choice dialog, validating and submitting the report, and opening the ticket list. The
 * clicked view is cast but not otherwise used. All state is read from and written to the activity.
 */
package app.ui.callbacks

import android.content.Intent
import android.view.View
import app.dialogs.SimpleAlertDialog
import ca.pridedor.android.library.viewControllers.ContactSupportActivity
import ca.pridedor.android.library.viewControllers.SupportTicketsActivity
import ca.pridedor.android.ochapowace.R
import kotlin.Function1

class ContactSupportClickHandler(
    val mode: Int,
    val activity: ContactSupportActivity,
) : Function1<Any, Any?> {
    override fun invoke(o: Any): Any? = when (mode) {
        0 -> (o as View).run {
            // A code of -1 leaves every choice unchecked when no category has been picked yet.
            val selectedTopicCode = activity.pendingRequest?.code ?: -1
            val dialogView = activity.layoutInflater.inflate(R.layout.dialog_radio_group, null)
            val options = activity.resources.getStringArray(R.array.support_category_options)
            androidx.appcompat.app.AlertDialog.Builder(activity, 0).apply {
                setTitle("Support Category")
                setView(dialogView)
                setSingleChoiceItems(options, selectedTopicCode, ContactDialogListener(selectedTopicCode, activity))
                setNegativeButton(R.string.alert_button_cancel, null)
                // The positive button writes the label at the pending request's code into the
                // category text, and Cancel only closes the dialog.
                setPositiveButton(R.string.alert_button_set, SupportCategoryClickListener(activity, options))
            }.create().show()
        }
        1 -> (o as View).run {
            // Both a category and a description of at least five characters are required: "help"
            // (4) is rejected and "hello" (5) passes.
            if (activity.pendingRequest == null) {
                SimpleAlertDialog().apply {
                    titleRes = R.string.alert_message_select_support_category
                    isCancelable = true
                    isSuccess = false
                }.show(activity.supportFragmentManager, null)
            } else if (activity.binding.etSupportDescription.text.toString().length < 5) {
                SimpleAlertDialog().apply {
                    titleRes = R.string.alert_message_support_description_length
                    isCancelable = true
                    isSuccess = false
                }.show(activity.supportFragmentManager, null)
            } else {
                activity.submitReport(
                    activity.binding.etSupportDescription.text.toString(),
                    activity.pendingRequest!!.name
                )
            }
        }
        else -> (o as View).run {
            // Opens the ticket list with a fade instead of the default animation.
            activity.startActivity(Intent(activity, SupportTicketsActivity::class.java))
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        }
    }
}
