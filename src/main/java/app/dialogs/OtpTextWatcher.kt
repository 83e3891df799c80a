/*
 * Keeps a row of single-digit code boxes in step with a text field. After every edit it hides the
 * error message in the active content view and keeps only digits, up to the box count. It writes
 * one digit per box and enables the verify button only once all boxes are filled, closing the
 * keyboard at that point. It then mirrors the cleaned code into the otpInput field.
 */
package app.dialogs

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import ca.pridedor.android.ochapowace.R

// TextWatcher to keep the text in the list and input in sync

class OtpTextWatcher(
    private val fragment: EmergencyAlertsDialogFragment,
    private val otpBoxes: List<TextView>,
    private val verifyButton: Button,
    private val otpInput: EditText,
    private val rootView: View
) : TextWatcher {

    override fun afterTextChanged(editable: Editable?) {
        // Throws if the fragment's binding has already been cleared.
        val binding = fragment.binding!!

        val activeView = binding.contentContainer.getChildAt(0)
        // Access the error message TextView inside the active content view
        val errorTextView = activeView?.findViewById<TextView>(R.id.errorVerifyMessage)
        errorTextView?.visibility = View.GONE

        // With six boxes, typing 12a3456789 becomes 123456: the letter is dropped and the excess
        // digits are cut, so the code counts as complete.
        val cleaned = editable
            ?.toString()
            ?.filter { it.isDigit() }
            .orEmpty()
            .take(otpBoxes.size)

        otpBoxes.forEachIndexed { index, box ->
            val symbolText = cleaned.getOrNull(index)?.toString() ?: ""
            box.text = symbolText
        }

        val isComplete = cleaned.length == otpBoxes.size
        verifyButton.isEnabled = isComplete

        // Hide keyboard automatically once all digits are entered
        if (isComplete) {
            otpInput.context?.let { ctx ->
                val imm = ctx.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(otpInput.windowToken, 0)
            }
        }

        // Sync the hidden input
        val hiddenInput = rootView.findViewById<EditText>(R.id.otpInput)
        // Writing only when the text differs means a watcher triggered by this setText finds equal
        // text on its next pass and stops; the cursor is then moved to the end.
        if (hiddenInput.text.toString() != cleaned) {
            hiddenInput.setText(cleaned)
            hiddenInput.setSelection(cleaned.length)
        }
    }
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}
