/*
 * Acts as the first-run activity's notification permission result callback, which registers the
 * device token whatever the outcome. It also acts as an insets listener that pads the view clear
 * of the system bars.
 */
package app.ui.callbacks

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import ca.pridedor.android.library.viewControllers.FirstRunActivity2
import ca.pridedor.android.ochapowace.R
import com.brimelio.BrimeLio
import androidx.activity.result.ActivityResultCallback
import utils.ViewUtils

internal class FirstRunPermissionCallback(
    private val activity: FirstRunActivity2
) : OnApplyWindowInsetsListener, ActivityResultCallback<Boolean> {

    override fun onActivityResult(isGranted: Boolean) {
        if (isGranted) {
            BrimeLio.capture("system_prompts_allow")
        } else {
            BrimeLio.capture("system_prompts_dont_allow")
            ViewUtils.recordNotificationsDeclined(activity)
        }
        activity.registerDeviceToken()
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        // Padding is set from the current insets, not added to the old value, so repeated
        // dispatches do not stack. For example, a 24px status bar plus 16px default_icon_padding
        // gives a top padding of 40.
        view.setPadding(
            view.paddingLeft,
            systemBars.top + activity.resources.getDimensionPixelSize(R.dimen.default_icon_padding),
            view.paddingRight,
            systemBars.bottom + activity.resources.getDimensionPixelSize(R.dimen.default_icon_padding)
        )
        // Insets are returned unconsumed, so child views still receive them.
        return insets
    }
}
