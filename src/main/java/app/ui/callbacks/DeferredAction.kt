/*
 * Runs one of several deferred jobs chosen by type, casting target and argument to what that
 * branch expects; a mismatched pair fails at the cast. invoke returns Unit for the view jobs and
 * passes the BrimeLio results straight through for types 1 and 2. Types 6 and 7 post every view
 * change with runOnUiThread on the fragment's activity and post nothing when that activity is
 * null. Type 7 streams the body into the cache directory, checking the attachment name with
 * isInsideDirectory before any file is opened.
 */
package app.ui.callbacks

import android.net.Uri
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import app.dashboard.PdfViewerFragment
import app.dashboard.UiActionRunnable
import ca.pridedor.android.library.models.FeedItem2
import ca.pridedor.android.library.viewControllers.ArticleViewerActivity
import com.brimelio.BrimeLio
import com.brimelio.BrimeLioConfig
import app.dialogs.SimpleAlertDialog
import app.dashboard.FinishOnClickListener
import ca.pridedor.android.ochapowace.R
import com.brimelio.android.replay.BrimeLioReplayIntegration
import dashboard.FeedAdapter
import java.io.File
import java.util.Locale
import kotlin.jvm.internal.Ref
import okhttp3.ResponseBody

/**
 * Deferred actions selected by [type].
 *
 * type 0: releases the keep-screen-on flag and loads the feed with the given id
 * type 1, 2: BrimeLio callbacks
 * type 6: reads the MIME type of a downloaded file and reports it on the UI thread
 * type 7: saves a response body to the cache directory and reports the result on the UI thread
 * other types: forward a feed item click to the adapter's listener
 */
class DeferredAction(val type: Int, val target: Any?, val argument: Any?) : () -> Any {

    override fun invoke(): Any {
        when (type) {
            0 -> {
                val activity = target as ArticleViewerActivity
                val str = argument as String?
                val fragment = ArticleViewerActivity.DEFAULT_INT
                // The flag is cleared before the optional load, so it is released even when the id
                // is null.
                activity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                if (str != null) {
                    activity.loadFeedById(str)
                }
                return Unit
            }
            1 -> {
                val config = argument as BrimeLioConfig
                // Whatever BrimeLio.d returns is passed back to the caller.
                return BrimeLio.d(target as BrimeLio, config)
            }
            2 -> {
                val runnable = target as BrimeLioReplayIntegration
                val view = argument as View
                return BrimeLioReplayIntegration.g(runnable, view)
            }
            6 -> {
                val pdfViewerFragment = target as PdfViewerFragment
                val file = argument as File
                val mimeType = PdfViewerFragment.detectMimeType(file)
                // An empty MIME result keeps the old label but still reaches the UI dispatch,
                // where it falls to the branch that closes the activity.
                if (mimeType.isNotEmpty()) {
                    pdfViewerFragment.label = mimeType
                }
                val activity = pdfViewerFragment.activity
                if (activity != null) {
                    activity.runOnUiThread {
                        when {
                            // Matching is by prefix, so any image subtype such as image/png goes
                            // to showImage.
                            mimeType.startsWith("image/") -> pdfViewerFragment.showImage(file)
                            mimeType.startsWith("application/pdf") -> pdfViewerFragment.showPdf(file)
                            else -> {
                                // An unsupported type closes the activity.
                                Toast.makeText(pdfViewerFragment.context, R.string.toast_unknown_file_type, Toast.LENGTH_SHORT).show()
                                pdfViewerFragment.activity?.finish()
                            }
                        }
                    }
                }
                return Unit
            }
            7 -> {
                val pdfViewerFragment = target as PdfViewerFragment
                val responseBody = argument as ResponseBody
                val fragment = PdfViewerFragment.Companion
                // A Ref.BooleanRef lets the copy loop and the later UI lambda share one mutable
                // error flag.
                val hasError = Ref.BooleanRef()
                val context = pdfViewerFragment.context
                // Without a context there is no cache directory, so the same UiActionRunnable type
                // 2 used for a rejected name is posted instead.
                if (context == null) {
                    val activity = pdfViewerFragment.activity
                    if (activity != null) {
                        activity.runOnUiThread(UiActionRunnable(pdfViewerFragment, 2))
                    }
                } else {
                    val absolutePath = context.cacheDir.path
                    // The attachment name comes from the feed and is joined under the cache path,
                    // so it may hold separators or .. segments.
                    val tempFile = File(absolutePath, pdfViewerFragment.feed.feedItem.attachment)
                    // For example, a.pdf resolves to cacheDir/a.pdf and passes, while ../a.pdf
                    // resolves beside the cache directory and is rejected before any stream opens.
                    if (!isInsideDirectory(File(absolutePath), tempFile)) {
                        pdfViewerFragment.activity?.runOnUiThread(UiActionRunnable(pdfViewerFragment, 2))
                        return Unit
                    }
                    // A null stream skips the copy but not the MIME check and UI dispatch that
                    // follow.
                    val outputStream = context.contentResolver.openOutputStream(Uri.fromFile(tempFile))
                    responseBody.byteStream().use { inputStream ->
                        if (outputStream != null) {
                            outputStream.use { out ->
                                val buffer = ByteArray(4096)
                                // Reads up to 4096 bytes at a time until read returns -1; a read
                                // of 0 writes nothing and loops again.
                                while (true) {
                                    try {
                                        val bytesRead = inputStream.read(buffer)
                                        if (bytesRead >= 0) {
                                            out.write(buffer, 0, bytesRead)
                                        } else {
                                            break
                                        }
                                    } catch (e: Exception) {
                                        // A failure in either read or write sets the flag and
                                        // stops the copy, and use still closes both streams.
                                        hasError.element = true
                                        break
                                    }
                                }
                            }
                        }
                    }
                    // After a failed copy the MIME check is skipped, and the error flag sends the
                    // UI step to the alert instead of the type dispatch.
                    val mimeType = if (!hasError.element) PdfViewerFragment.detectMimeType(tempFile) else ""
                    if (mimeType.isNotEmpty()) {
                        pdfViewerFragment.label = mimeType
                    }
                    val label = mimeType
                    val labelFile = tempFile
                    pdfViewerFragment.activity?.runOnUiThread {
                        if (hasError.element) {
                            // The activity is read again inside the lambda because it can be gone
                            // by the time the posted block runs.
                            val hostActivity = pdfViewerFragment.activity ?: return@runOnUiThread
                            val alert = SimpleAlertDialog()
                            alert.setErrorCode(11)
                            alert.positiveListener = FinishOnClickListener(pdfViewerFragment, 1)
                            // Back and outside touches cannot dismiss the alert, so its positive
                            // button with FinishOnClickListener is the only way out.
                            alert.isCancelable = false
                            alert.show(hostActivity.supportFragmentManager, null)
                        } else {
                            // The keep-screen-on flag is cleared only on success; on the error
                            // path it stays set while the alert is shown.
                            pdfViewerFragment.activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                            when {
                                label.startsWith("image/") -> pdfViewerFragment.showImage(labelFile)
                                label.startsWith("application/pdf") -> pdfViewerFragment.showPdf(labelFile)
                                else -> {
                                    // An unsupported type closes the activity.
                                    Toast.makeText(pdfViewerFragment.context, R.string.toast_unknown_file_type, Toast.LENGTH_SHORT).show()
                                    pdfViewerFragment.activity?.finish()
                                }
                            }
                        }
                    }
                }
                return Unit
            }
            else -> {
                // Every type not matched above, including 3 to 5, is handled as a feed item click.
                val feedAdapter = target as FeedAdapter
                val feedItem2 = argument as FeedItem2
                val itemClickListener = feedAdapter.listener
                // With no listener set, the click is dropped.
                if (itemClickListener != null) {
                    itemClickListener.onItemClicked(feedItem2)
                }
                return Unit
            }
        }
    }

    /**
     * Walks up the parent chain of the canonical file, so symlinks and .. segments are resolved
     * first; a file in any subdirectory of base also counts as inside.
     */
    private fun isInsideDirectory(base: File, file: File): Boolean {
        val canonicalBase = base.canonicalFile
        var current: File? = file.canonicalFile.parentFile
        while (current != null) {
            if (current == canonicalBase) return true
            current = current.parentFile
        }
        return false
    }
}
