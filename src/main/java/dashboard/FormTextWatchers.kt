// Text watchers of the form's single- and multi-line inputs: store the typed text as the bound item's value.
package dashboard

import android.text.Editable
import android.text.TextWatcher
import androidx.recyclerview.widget.RecyclerView
import app.forms.FormElement

/**
 * Copies each edit of a form input into the FormElement at the holder's current position, and
 * marks it valid exactly when the text is not empty. The subclasses only narrow the holder to the
 * single-line or multi-line input type.
 */
open class FormTextWatcher(val adapter: FormAdapter, val holder: RecyclerView.ViewHolder) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        val position = holder.bindingAdapterPosition
        // Edits made while the holder is unbound are dropped, since no item matches.
        if (position == RecyclerView.NO_POSITION) return
        val item = adapter.items[position] as FormElement
        // A null Editable stores an empty string, which then marks the element invalid.
        item.value = s?.toString() ?: ""
        item.setValid(item.value.isNotEmpty())
    }
}

class SingleLineTextWatcher(adapter: FormAdapter, holder: FormAdapter.SingleLineInputHolder) : FormTextWatcher(adapter, holder)

class MultiLineTextWatcher(adapter: FormAdapter, holder: FormAdapter.MultiLineInputHolder) : FormTextWatcher(adapter, holder)
