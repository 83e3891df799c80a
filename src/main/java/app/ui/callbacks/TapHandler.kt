package app.ui.callbacks

import android.view.View
import app.dashboard.FeedUpdateAction
import app.dashboard.FormViewerFragment
import ca.pridedor.android.library.models.database.FormDatabase
import ca.pridedor.android.library.viewControllers.AboutUsActivity
import java.io.Serializable
import kotlin.jvm.internal.Ref

/**
 * Click listener selected by [type].
 *
 * type 0: counts quick taps (at most 500 ms apart) and runs the action on the fifth one
 * other types: start a background update for the given form database and fragment
 */
class TapHandler(
    val primary: Any,
    val payload: Serializable,
    val secondary: Any,
    val type: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            0 -> {
                // The tap time and count are Ref holders owned by the caller, so they keep their
                // values from one click to the next.
                val lastTapTime = primary as Ref.LongRef
                val tapCount = payload as Ref.IntRef
                val onOpenSecretTrainingPanel = secondary as AboutUsAction
                val secretTrainingPanel = AboutUsActivity.MODE_NONE
                val currentTime = System.currentTimeMillis()
                // A gap of more than 500 ms starts a new run. Taps at 0, 300, 600, 900 and 1200 ms
                // fire on the fifth, but a 501 ms gap drops the count back to 1.
                if (currentTime - lastTapTime.element > 500) {
                    tapCount.element = 0
                }
                tapCount.element++
                lastTapTime.element = currentTime
                // The check is for exactly 5, so further quick taps do not fire again until a
                // pause resets the count.
                if (tapCount.element == 5) {
                    onOpenSecretTrainingPanel.invoke()
                }
            }
            else -> {
                val forms = primary as FormDatabase
                val str = payload as String
                val formSettings = secondary as FormViewerFragment
                val fragment = FormViewerFragment.Companion
                Thread { FeedUpdateAction(forms, str, formSettings).invoke() }.start()
            }
        }
    }
}
