/*
 * Click handler for one option of a radio-group dialog; it writes that option's index into a
 * shared Ref.IntRef, where -1 means no option is selected.
 */
package dashboard

import android.view.View
import ca.pridedor.android.library.databinding.DialogRadioGroupBinding
import kotlin.jvm.internal.Ref

class RadioOptionClickListener(
	private val index: Int,
	private val selection: Ref.IntRef,
	private val binding: DialogRadioGroupBinding
) : View.OnClickListener
{
	override fun onClick(button: View)
	{
		// Clicking the selected option again clears the selection.
		if (index == selection.element)
		{
			selection.element = -1
			binding.dialogRadioGroup.clearCheck()
		}
		else
			selection.element = index
	}
}
