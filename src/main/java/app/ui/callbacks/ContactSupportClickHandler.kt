package app.ui.callbacks

import android.content.Intent
import android.view.View
import app.dialogs.SimpleAlertDialog
import ca.pridedor.android.library.viewControllers.ContactSupportActivity
import ca.pridedor.android.library.viewControllers.SupportTicketsActivity
import ca.pridedor.android.ochapowace.R
import functions.Consumer2

/**
 * Mode 0 opens the category picker, mode 1 submits, and any other mode opens the ticket list.
 */
class ContactSupportClickHandler(
    val mode: Int,
    val activity: ContactSupportActivity,
) : Consumer2 {
    override fun invoke(o: Any): Any? = when (mode) {
        0 -> (o as View).run {
            // -1 stands for no category chosen yet.
            val selectedTopicCode = activity.pendingRequest?.code ?: -1
            val dialogView = activity.layoutInflater.inflate(R.layout.dialog_radio_group, null)
            val options = activity.resources.getStringArray(R.array.support_category_options)
            androidx.appcompat.app.e_2(activity, 0).apply {
                a.d = "Support Category"
                a.o = dialogView
                a.l = options
                // The current code is passed so the listener starts from the existing selection.
                a.n = ContactDialogListener(selectedTopicCode, activity)
                a.s = selectedTopicCode
                a.r = true
                a.i = a.a.getText(R.string.alert_button_cancel)
                // On Set, the listener writes the chosen category's label into the form.
                b(R.string.alert_button_set, SupportCategoryClickListener(activity, options))
            }.a().show()
        }
        1 -> (o as View).run {
            // Checks run in order: a category is needed first, then a description of at least 5
            // characters. Whitespace counts toward the 5, so 4 characters are rejected.
            if (activity.pendingRequest == null) {
                SimpleAlertDialog().apply {
                    titleRes = R.string.alert_message_select_support_category
                    m(true)
                    isSuccess = false
                }.p(activity.r(), null)
            } else if (activity.binding.etSupportDescription.text.toString().length < 5) {
                SimpleAlertDialog().apply {
                    titleRes = R.string.alert_message_support_description_length
                    m(true)
                    isSuccess = false
                }.p(activity.r(), null)
            } else {
                // This branch is reached only when pendingRequest was non-null above.
                activity.submitReport(
                    activity.binding.etSupportDescription.text.toString(),
                    activity.pendingRequest!!.name
                )
            }
        }
        else -> (o as View).run {
            activity.startActivity(Intent(activity, SupportTicketsActivity::class.java))
            // Fades into the ticket list instead of using the default transition.
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        }
    }
}
