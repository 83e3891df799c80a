// Callback of DatePickerDialogFragment (the date twin of FormTimeListener).
package app.dialogs

import ca.pridedor.android.library.models.FormDate

interface FormDateListener {
    /**
     * Receives the picker's year, zero-based month and day.
     */
    fun onDateSelected(selectedDate: FormDate)
}
