// Text watchers of the form's single- and multi-line inputs: store the typed text as the bound item's value.
package dashboard

import android.text.Editable
import android.text.TextWatcher
import androidx.recyclerview.widget.RecyclerView
import app.forms.FormElement

class SingleLineTextWatcher(val adapter: FormAdapter, val holder: FormAdapter.SingleLineInputHolder) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        val position = holder.bindingAdapterPosition
        if (position == RecyclerView.NO_POSITION) return
        val item = (adapter.items[position] as FormElement).asOption()
        item.value = s?.toString() ?: ""
        item.setValid(item.value.isNotEmpty())
    }
}

class MultiLineTextWatcher(val adapter: FormAdapter, val holder: FormAdapter.MultiLineInputHolder) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        val position = holder.bindingAdapterPosition
        if (position == RecyclerView.NO_POSITION) return
        val item = (adapter.items[position] as FormElement).asSection()
        item.value = s?.toString() ?: ""
        item.setValid(item.value.isNotEmpty())
    }
}
