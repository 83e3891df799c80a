// End action of LivePreviewDialog.dismissWithAnimation: dismisses the dialog once the exit animation is over.
package app.dialogs

class LivePreviewAction(
    private val dialog: LivePreviewDialog,
    private val mode: Int
) : () -> Unit {
    override fun invoke() {
        dialog.dismiss()
    }
}
