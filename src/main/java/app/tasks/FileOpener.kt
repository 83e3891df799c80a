/*
 * Opens the PDF viewer fragment's file through a FeedActionHandler when the toolbar menu item is
 * clicked. A file name that has an extension is passed straight on. A name without one gets an
 * extension taken from the fragment's label, and the handler receives either an existing copy or a
 * fresh copy made on the IO dispatcher.
 */
package app.tasks

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import app.dashboard.FileCopyCoroutine
import app.dashboard.PdfViewerFragment
import app.database.forms.FeedActionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import listeners.ToolbarMenuListener
import java.io.File
import kotlin.jvm.internal.Ref

class FileOpener(
    private val host: PdfViewerFragment,
) : ToolbarMenuListener {

    override fun onToolbarMenuClick() {
        // Returns without doing anything if the fragment is detached or has no file yet.
        val context = host.context ?: return
        val file = host.pdfFile ?: return
        val handler = FeedActionHandler(14, context, host)
        val fileName = file.name
        val dotIndex = fileName.lastIndexOf('.')
        val ext = if (dotIndex == -1) {
            ""
        } else {
            // lastIndexOf finds the final dot, so "report.v2.pdf" gives "pdf" and "notes" gives
            // "".
            fileName.substring(dotIndex + 1, fileName.length)
        }
        // A file without an extension is opened as a copy named after the label's subtype
        if (ext.length == 0) {
            val label = host.label
            if (label != null && label.length > 0) {
                // Takes the text after the last slash, so "application/pdf" gives "pdf"; a label
                // with no slash is used whole.
                val extension = label.substringAfterLast("/", label)
                val dest = File(file.parent, file.name + "." + extension)
                // An earlier copy with that name is reused, so the file is not copied again.
                if (dest.exists()) {
                    handler(dest)
                    return
                }

                val result = Ref.ObjectRef<AlertDialog?>()
                host.lifecycleScope.launch(Dispatchers.IO) {
                    // The copy runs off the main thread and calls the handler with the copied
                    // file.
                    FileCopyCoroutine(file, dest, result, host) { handler(it) }(this)
                }
                return
            }
        }
        handler(file)
    }
}
