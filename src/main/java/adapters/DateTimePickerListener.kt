// Form date-time field: the picked date is stored, then a time picker opens on the stored time and
// the picked time completes the value.
package adapters

import app.dialogs.FormDateListener
import app.dialogs.FormTimeListener
import app.dialogs.TimePickerDialogFragment
import app.forms.FormElement
import ca.pridedor.android.library.models.FormDate
import ca.pridedor.android.library.models.FormTime
import dashboard.FormAdapter

/**
 * One listener serves both pickers of a row, so the date it receives and the time that follows
 * land on the same item.
 */
class DateTimePickerListener(private val adapter: FormAdapter, private val position: Int) : FormDateListener, FormTimeListener {
    override fun onDateSelected(selectedDate: FormDate) {
        val dateTime = (adapter.items[position] as FormElement).asHeader().dateTime
        // The date is written before the time dialog opens, so cancelling the time picker keeps
        // the new date with the old time; validity and redraw wait for onTimeSelected.
        dateTime.setDate(selectedDate)
        TimePickerDialogFragment().apply {
            listener = this@DateTimePickerListener
            // The time dialog opens on the stored time, or on the current time when that is empty.
            time = dateTime.time
            show(adapter.activity.supportFragmentManager, "time picker")
        }
    }

    override fun onTimeSelected(selectedTime: FormTime) {
        val item = adapter.items[position] as FormElement
        item.asHeader().dateTime.setTime(selectedTime)
        // Validity follows the whole date-time, not just the picked time.
        item.setValid(item.asHeader().dateTime.isNotEmpty())
        adapter.notifyItemChanged(position)
    }
}
