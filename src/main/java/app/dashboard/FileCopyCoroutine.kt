package app.dashboard

import androidx.appcompat.app.AlertDialog
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Copies sourceFile to targetFile while the loading dialog shows. complete receives the copy, or
 * the source file if copying throws.
 */
class FileCopyCoroutine(sourceFile: File, targetFile: File, loadingDialog: Ref.ObjectRef<AlertDialog?>, progressHost: PdfViewerFragment, complete: (File) -> Unit){
    
    private var state = sourceFile
    val targetFile = targetFile
    val loadingDialog = loadingDialog
    val progressHost = progressHost
    private var onComplete = complete
    
    suspend operator fun invoke(scope: CoroutineScope) {
        
        // copyTo with overwrite replaces any existing target file.
        try {
            // Launch a coroutine to show loading progress
            val progressJob = scope.launch {
                // Runs alongside the copy in scope and is cancelled once copyTo returns.
                delayedUiCoroutine(loadingDialog, progressHost)
            }
            
            // Copy the file
            state.copyTo(targetFile, overwrite = true)
            
            // Cancel the progress animation
            progressJob.cancel()
            
            // Return to main thread to dismiss the dialog and hand over the copy
			withContext(Dispatchers.Main) {
				DismissAndInvokeCoroutine(loadingDialog, onComplete, targetFile)()
			}
            
        } catch (e: Exception) {
			// Copy failed: fall back to the source file
			withContext(Dispatchers.Main) {
				loadingDialog.element?.dismiss()
				// The caller still gets a usable file, the original.
				onComplete.invoke(state)
			}
        }
    }
}
