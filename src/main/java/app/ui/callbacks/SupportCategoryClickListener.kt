/*
 * Shows the chosen support category's label once the category dialog is confirmed.
 */
package app.ui.callbacks

import android.content.DialogInterface
import ca.pridedor.android.library.viewControllers.ContactSupportActivity

class SupportCategoryClickListener(
    val activity: ContactSupportActivity,
    val categoryLabels: Array<String>,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // The pending request's code is the label index and which is ignored; without a pending
        // request nothing changes.
        activity.pendingRequest?.run {
            activity.binding.tvSupportType.setText(categoryLabels[code])
        }
    }
}
