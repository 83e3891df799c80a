/*
 * Downloads an update APK from a Retrofit call into the app's external files directory, reporting
 * progress to a PendingDialog and dismissing an AlertDialog at the end. The file is written on the
 * IO dispatcher, and every UI call is switched to Main. The dialog's cancelled flag is checked
 * before each 4 KB chunk is written. Early failures dismiss the dialog and return at once.
 */
package app.events

import androidx.appcompat.app.AlertDialog
import update.PendingDialog
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.Call

suspend fun downloadApk(call: Call<ResponseBody>, updater: PendingDialog, listener: AlertDialog) {
    val response = try {
        // The synchronous execute runs on the caller's dispatcher, and any exception it throws
        // resets the progress display to zero.
        call.execute()
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            updater.updateProgressUI(0, 0L)
            listener.dismiss()
        }
        return
    }
    if (!response.isSuccessful) {
        withContext(Dispatchers.Main) {
            updater.onCancel()
            listener.dismiss()
        }
        return
    }
    val body: ResponseBody? = response.body()
    if (body == null) {
        withContext(Dispatchers.Main) {
            listener.dismiss()
        }
        return
    }
    try {
        val file = withContext(Dispatchers.IO) {
            val file = File(updater.context.getExternalFilesDir(null), "update.apk")
            if (file.exists()) file.delete()
            var input: InputStream? = null
            var output: FileOutputStream? = null
            val contentLength = body.contentLength()
            var totalRead = 0L
            var bytesRead: Int
            val startTime = System.currentTimeMillis()
            try {
                input = body.byteStream()
                output = FileOutputStream(file)
                val buffer = ByteArray(4 * 1024)
                bytesRead = input.read(buffer)
                while (bytesRead != -1) {
                    // The cancelled flag is checked before writing, so a chunk read after
                    // cancellation is discarded.
                    if (updater.cancelled) throw CancellationException()
                    output.write(buffer, 0, bytesRead)
                    totalRead += bytesRead
                    // For example, 1,000,000 of 5,000,000 bytes read after 2 s gives a speed of
                    // 500,000 B/s, 8 s remaining and progress 20.
                    val elapsed = (System.currentTimeMillis() - startTime) / 1000.0
                    val speed = if (elapsed > 0) totalRead / elapsed else 0.0
                    val remaining = if (speed > 0) ((contentLength - totalRead) / speed).toLong() else 0L
                    val progress = (totalRead * 100 / contentLength).toInt()

                    withContext(Dispatchers.Main) { updater.updateProgressUI(progress, remaining) }
                    bytesRead = input.read(buffer)
                }
                output.flush()
                file
            } catch (e: Exception) {
                // any failure, including cancellation, is reported as a plain Exception
                throw Exception()
            } finally {
                input?.close()
                output?.close()
            }
        }
        withContext(Dispatchers.Main) {
            updater.openApk(file)
        }
    } catch (e: Exception) { /* failure */
    }
    // This runs after both success and failure, so onCancel and dismiss follow openApk too.
    withContext(Dispatchers.Main) {
        updater.onCancel()
        listener.dismiss()
    }
}
