package app.dashboard

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Waits 500 ms, then continues on the main thread with [attempts] and [fragment].
 */
suspend fun delayedUiCoroutine(
    attempts: kotlin.jvm.internal.Ref.ObjectRef<androidx.appcompat.app.AlertDialog?>,
    fragment: PdfViewerFragment,
) {
    // delay suspends without blocking the thread. If the scope is cancelled during the wait, the
    // dialog is never shown.
    delay(500L)
    withContext(Dispatchers.Main) {
        ShowProgressDialogCoroutine(
            @Suppress("UNCHECKED_CAST") (attempts as kotlin.jvm.internal.Ref.ObjectRef<androidx.appcompat.app.AlertDialog>),
            fragment,
        )(this)
    }
}
