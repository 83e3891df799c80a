/*
 * Takes the dashboard's notification permission result and captures a grant or a denial as an
 * event, and records a denial through ViewUtils. In both cases the popup queue then resumes after
 * a delay.
 */
package app.ui.callbacks

import ca.pridedor.android.library.viewControllers.DashboardActivity2
import com.brimelio.BrimeLio
import androidx.activity.result.ActivityResultCallback
import utils.ViewUtils

internal class DashboardPermissionCallback(
    private val activity: DashboardActivity2
) : ActivityResultCallback<Boolean> {

    override fun onActivityResult(isGranted: Boolean) {
        if (isGranted) {
            BrimeLio.capture("system_prompts_allow")
        } else {
            BrimeLio.capture("system_prompts_dont_allow")
            ViewUtils.recordNotificationsDeclined(activity)
        }
        activity.popupQueueManager.resumeAfterDelay()
    }
}
