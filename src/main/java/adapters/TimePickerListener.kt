// Stores the time picked for a form time field and redraws that row.
package adapters

import app.dialogs.FormTimeListener
import app.forms.FormElement
import ca.pridedor.android.library.models.FormTime
import dashboard.FormAdapter

class TimePickerListener(private val adapter: FormAdapter, private val position: Int) : FormTimeListener {
    override fun onTimeSelected(selectedTime: FormTime) {
        val item = adapter.items[position] as FormElement
        // The time is written through asRepeat() on the same item.
        item.asRepeat().time = selectedTime
        // The row is valid only when the picked time is not empty, and it is redrawn after that.
        item.setValid(!selectedTime.isEmpty())
        adapter.notifyItemChanged(position)
    }
}
