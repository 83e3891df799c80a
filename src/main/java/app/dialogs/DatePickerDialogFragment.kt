// Form date picker: a DatePickerDialog opened on [date] (today when empty) that hands the chosen date to [listener].
package app.dialogs

import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.DatePicker
import androidx.fragment.app.DialogFragment
import ca.pridedor.android.library.models.FormDate

class DatePickerDialogFragment : DialogFragment(), DatePickerDialog.OnDateSetListener {
    /**
     * With no listener, a picked date is dropped.
     */
    var listener: FormDateListener? = null
    var date: FormDate = FormDate()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A stored date reopens the picker on itself, so a date can be changed without starting
        // from today.
        val shown = if (date.isNotEmpty()) date else FormDate().today()
        // FormDate months are 0-based like DatePickerDialog's.
        return DatePickerDialog(requireContext(), this, shown.year, shown.month, shown.dayOfMonth)
    }

    override fun onDateSet(view: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
        // The month passes through unchanged, so picking March gives month 2.
        listener?.onDateSelected(FormDate(year, month, dayOfMonth))
    }
}
