// Stores the date picked for a form date field and redraws that row.
package adapters

import app.dialogs.FormDateListener
import app.forms.FormElement
import ca.pridedor.android.library.models.FormDate
import dashboard.FormAdapter

/**
 * The row position is fixed when the listener is built, so it must be created for the row whose
 * picker it opens.
 */
class DatePickerListener(private val adapter: FormAdapter, private val position: Int) : FormDateListener {
    override fun onDateSelected(selectedDate: FormDate) {
        // The cast throws if the item at position is not a FormElement.
        val item = adapter.items[position] as FormElement
        item.asGroup().date = selectedDate
        // The row is valid exactly when the picked date is non-empty.
        item.setValid(selectedDate.isNotEmpty())
        adapter.notifyItemChanged(position)
    }
}
