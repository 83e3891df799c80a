/*
 * Handles clicks on dashboard views, and the constructor id picks the action: 1 starts an APK
 * update download, 0 declines the notification prompt, and any other value asks for notification
 * permission. For a download it builds a progress dialog the user cannot dismiss by tapping away,
 * and gives its bar and percent label to a PendingDialog. It then creates the shared Retrofit in
 * RetrofitHolder if none exists yet and runs downloadApk on the IO dispatcher. The same
 * PendingDialog goes to the Cancel button's listener, so the download and the cancel action share
 * the job, the cancelled flag and the views.
 */
package app.ui.callbacks

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import app.ui.enums.ApiClientFactory
import app.ui.enums.ApiService
import app.ui.enums.RetrofitHolder
import ca.pridedor.android.library.viewControllers.DashboardActivity2
import ca.pridedor.android.ochapowace.R
import com.brimelio.BrimeLio
import app.events.downloadApk
import core.AppContext
import helpers.CoroutineHelpers
import http.HttpClientBuilder
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import network.RetrofitFactory
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import app.dialogs2.DialogClickListener
import retrofit2.Call
import retrofit2.Retrofit
import update.PendingDialog
import utils.ViewUtils
import java.util.concurrent.TimeUnit

/**
 * The id is fixed at construction, so each action needs its own handler instance.
 */
internal class DashboardClickHandler(
    private val activity: DashboardActivity2,
    private val id: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (id) {
            1 -> {
                // PendingDialog holds the state that both downloadApk and the Cancel listener get;
                // its views and job are filled in below, before the download starts.
                val pendingDialog = PendingDialog(activity)
                val context = pendingDialog.activity
                val downloadLink = context.getString(R.string.apk_download_link)
                val progressText = TextView(context)
                val params = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                params.gravity = Gravity.START
                // Raw LayoutParams and padding values are pixels, so this 16 margin and the 50/100
                // padding below do not scale with screen density.
                params.topMargin = 16
                progressText.layoutParams = params
                progressText.textAlignment = View.TEXT_ALIGNMENT_CENTER
                progressText.text = "0%"
                val progressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)
                // A 0 to 100 range lets progress be set directly as a percentage, which matches
                // the "0%" label.
                progressBar.max = 100
                progressBar.progress = 0
                progressBar.layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                pendingDialog.progressBar = progressBar
                pendingDialog.progressText = progressText
                val layout = LinearLayout(context)
                layout.orientation = LinearLayout.VERTICAL
                layout.setPadding(50, 50, 50, 100)
                layout.gravity = Gravity.CENTER_HORIZONTAL
                layout.addView(progressBar)
                layout.addView(progressText)
                // setCancelable(false) stops back presses and outside taps from closing the
                // dialog, so the Cancel button is the way out.
                val dialog = AlertDialog.Builder(context)
                    .setTitle(R.string.alert_title_downloading_update)
                    .setMessage(R.string.alert_message_downloading_update)
                    .setNegativeButton(R.string.button_cancel, DialogClickListener(pendingDialog, 1))
                    .setView(layout)
                    .setCancelable(false)
                    .create()
                dialog.show()
                // Build the shared Retrofit instance on first use
                if (RetrofitHolder.retrofit == null) {
                    // Each timeout is 60 seconds, for connect, read and write. The built instance
                    // is stored, so later clicks reuse it instead of building a new client.
                    val builder = HttpClientBuilder.newBuilder(AppContext.get())
                    val unit = TimeUnit.SECONDS
                    val client: OkHttpClient = builder.connectTimeout(60L, unit).readTimeout(60L, unit)
                        .writeTimeout(60L, unit).build()
                    RetrofitHolder.retrofit =
                        RetrofitFactory.build(CoroutineHelpers.baseUrl(), ApiClientFactory.create(client))
                }
                // This cannot be null here, because the branch above assigns it whenever it was
                // null.
                val retrofit: Retrofit = RetrofitHolder.retrofit!!
                val call: Call<ResponseBody> = retrofit.create(ApiService::class.java).downloadFile(downloadLink)
                // Keeps the display awake so the screen does not turn off during a long download.
                context.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                pendingDialog.cancelled = false
                // Running in the activity's lifecycleScope means the job is cancelled when the
                // activity is destroyed. Storing it on pendingDialog lets the Cancel listener
                // reach it.
                pendingDialog.downloadJob = context.lifecycleScope.launch(
                    Dispatchers.IO,
                    CoroutineStart.DEFAULT,
                    { downloadApk(call, pendingDialog, dialog) }
                )
            }
            // For a decline, the event and the decline are recorded, then the activity's popup
            // queue goes on after its delay.
            0 -> {
                BrimeLio.capture("dashboard_notifications_dont_allow")
                ViewUtils.recordDashboardPromptDeclined(activity)
                activity.popupQueueManager.resumeAfterDelay()
            }
            else -> ViewUtils.requestNotificationPermission(activity)
        }
    }
}
