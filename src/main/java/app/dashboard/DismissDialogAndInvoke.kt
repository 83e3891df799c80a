package app.dashboard

import androidx.appcompat.app.AlertDialog
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/** Dismisses the loading dialog, if one is shown, and invokes the callback with the file. */
class DismissDialogAndInvoke(
    private val dialogRef: Ref.ObjectRef<AlertDialog?>,
    private val callback: (File) -> Unit,
    private val file: File
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A null ref means no dialog was shown; the callback still runs with the file.
        dialogRef.element?.let { dialog ->
            dialog.dismiss()
        }
        callback.invoke(file)
    }
}
