// Holder of one APK update download: its activity, progress views, job and cancelled flag.
package update

import android.content.Context
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.events.OpenApkAction
import app.events.ProgressUpdateAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.io.File

/**
 * Both launch helpers run their action in the activity's lifecycleScope, on the main thread, and
 * that scope is cancelled when the activity is destroyed.
 */
class PendingDialog(@JvmField val activity: AppCompatActivity) {

    /**
     * Null until set from outside; nothing in this class writes these views.
     */
    @JvmField var progressBar: ProgressBar? = null
    @JvmField var progressText: TextView? = null
    /** Set by the dialog's cancel button; the download loop stops when it sees it. */
    @JvmField var cancelled: Boolean = false
    /**
     * complete and onCancel only drop this reference; the job itself is not cancelled here.
     */
    @JvmField var downloadJob: Job? = null

    val context: Context get() = activity
    val owner: AppCompatActivity get() = activity

    /** Shows the percentage and the remaining-time estimate (see ProgressUpdateAction). */
    fun updateProgressUI(progress: Int, remainingSeconds: Long) {
        // The unchecked cast passes the action object itself as launch's suspend block.
        @Suppress("UNCHECKED_CAST")
        activity.lifecycleScope.launch(
            block = ProgressUpdateAction(this, progress, remainingSeconds, null) as suspend CoroutineScope.() -> Unit
        )
    }

    /** Opens the downloaded APK with the package installer unless cancelled (see OpenApkAction). */
    fun openApk(file: File) {
        // Whether the cancelled flag stops the install is decided inside OpenApkAction, not here.
        @Suppress("UNCHECKED_CAST")
        activity.lifecycleScope.launch(block = OpenApkAction(this, file, null) as suspend CoroutineScope.() -> Unit)
    }

    /** The download is over: the job is dropped. */
    fun complete() {
        downloadJob = null
    }

    /** The download ended without an APK: the screen may sleep again and the job is dropped. */
    fun onCancel() {
        // clearFlags on a flag that is not set has no effect, so onCancel may run at any point.
        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        complete()
    }
}
