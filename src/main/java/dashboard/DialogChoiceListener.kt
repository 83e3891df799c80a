package dashboard

import android.content.DialogInterface
import app.forms.FormElement
import app.forms.MultiPickerForm
import app.forms.SinglePickerForm
import kotlin.jvm.internal.Ref
import java.io.Serializable
import java.util.LinkedHashSet

/**
 * Writes a dialog's result into a form element and redraws that row.
 */
class DialogChoiceListener(
	private val target: FormElement,
	private val payload: Serializable,
	private val callback: FormAdapter,
	private val position: Int,
	// 0 for the multiple choice dialog, anything else for the single choice dialog
	private val mode: Int
) : DialogInterface.OnClickListener
{
	override fun onClick(dialog: DialogInterface, which: Int)
	{
		when (mode)
		{
			0 ->
			{
				val form = target as MultiPickerForm
				// The payload must be a LinkedHashSet<Int> in mode 0 and a Ref.IntRef
				// otherwise, or the cast throws.
				val options = payload as LinkedHashSet<Int>

				// Clearing first makes the choice replace the old options rather than add to them.
				form.options.clear()
				form.options.addAll(options)
				(form.options as MutableList<Int>).sort()
				form.setValid(!options.isEmpty())
				callback.notifyItemChanged(position)
			}
			else ->
			{
				val form = target as SinglePickerForm
				val index = payload as Ref.IntRef

				form.selectedIndex = index.element
				// -1 means nothing is selected.
				form.setValid(index.element != -1)
				callback.notifyItemChanged(position)
			}
		}
	}
}
