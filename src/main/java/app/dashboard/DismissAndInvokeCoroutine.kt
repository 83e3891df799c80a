/*
 * Closes the loading dialog held in the shared reference, if there is one, then passes the file to
 * the callback; the shown caller runs it on the main thread.
 */
package app.dashboard

import androidx.appcompat.app.AlertDialog
import java.io.File
import kotlin.jvm.internal.Ref

class DismissAndInvokeCoroutine(loadingDialog: Ref.ObjectRef<AlertDialog?>, callback: (File) -> Unit, file: File) {
    
    private val loadingDialog = loadingDialog
    private val state = callback
    private val file = file
    
    suspend operator fun invoke() {
        loadingDialog.element?.dismiss()
        state.invoke(file)
    }
}
