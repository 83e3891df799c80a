package app.dialogs2

import android.content.DialogInterface
import update.PendingDialog
import kotlin.jvm.internal.Ref

/**
 * Type 0 stores the clicked index in [owner]; any other type cancels the pending dialog in [owner].
 */
class DialogClickListener(
    val owner: Any?,
    val type: Int
) : DialogInterface.OnClickListener {
    /**
     * Type 0 needs owner to be a Ref.IntRef and any other type a PendingDialog, or the cast
     * throws.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (type) {
            0 -> (owner as Ref.IntRef).element = which
            else -> {
                val pending = owner as PendingDialog
                // Marked cancelled before the task runs, so its callback already sees the
                // cancelled state.
                pending.cancelled = true
                pending.downloadJob?.cancel(null)
            }
        }
    }
}
