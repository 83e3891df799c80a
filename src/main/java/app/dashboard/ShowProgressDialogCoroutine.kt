/*
 * Builds and shows a dialog holding an indeterminate spinner beside a "Preparing file" label. It
 * then stores the dialog in dialogRef so that whoever holds the same ObjectRef can reach it.
 * Because it creates and shows views, it has to run on the main thread.
 */
package app.dashboard

import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.res.ResourcesCompat
import ca.pridedor.android.ochapowace.R
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

internal class ShowProgressDialogCoroutine(
    private val dialogRef: Ref.ObjectRef<AlertDialog>,
    private val fragment: PdfViewerFragment,
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        // 16dp is converted to pixels for the screen density and truncated. For example, at
        // density 2.0 it becomes 32px, which is used for the layout padding and the gap before the
        // label.
        val paddingPx = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            16f,
            fragment.resources.displayMetrics
        ).toInt()

        val layout = LinearLayout(fragment.context).apply {
            orientation = LinearLayout.HORIZONTAL
            setPadding(paddingPx, paddingPx, paddingPx, paddingPx)
            gravity = Gravity.CENTER_VERTICAL
        }

        val progressIndicator = ProgressBar(layout.context).apply {
            isIndeterminate = true
        }

        layout.addView(progressIndicator)

        val progressText = TextView(layout.context).apply {
            text = "Preparing file"
            setPadding(paddingPx, 0, 0, 0)
            textSize = 16f
            typeface = ResourcesCompat.getFont(context, R.font.poppins)
        }

        layout.addView(progressText)

        // setCancelable(false) blocks back-press and outside-touch dismissal, so the dialog stays
        // until code dismisses it.
        val dialog = AlertDialog.Builder(fragment.requireContext())
            .setCancelable(false)
            .setView(layout)
            .create()

        dialog.show()
        // The reference is filled only after show() returns, so it stays unset if building or
        // showing the dialog throws.
        dialogRef.element = dialog
    }
}
