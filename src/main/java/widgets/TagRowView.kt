// Tag chip: a radio-button row (view_radio_button_tag) that carries its Tag; a tap flips it and then fires the row's own click listener.
package widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.ui.callbacks.ClickRouter
import ca.pridedor.android.library.databinding.ViewRadioButtonTagBinding
import ca.pridedor.android.library.models.Tag

class TagRowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * Inflated with attachToParent true, so the layout's root becomes a child of this LinearLayout
     * as soon as the view is built.
     */
    @JvmField val binding: ViewRadioButtonTagBinding = ViewRadioButtonTagBinding.inflate(LayoutInflater.from(context), this, true)

    /** The Tag this chip stands for, kept as the view's tag so setTag(Object) and this property agree. */
    internal var tag: Tag?
        @JvmName("getRowTag") get() = getTag() as? Tag
        /**
         * The JvmNames keep these accessors from clashing with View's own getTag and setTag on the
         * JVM.
         */
        @JvmName("setRowTag") set(value) { setTag(value) }

    var text: CharSequence?
        get() = binding.radioButtonTag.text
        set(value) { binding.radioButtonTag.text = value }

    var isChecked: Boolean
        get() = binding.radioButtonTag.isChecked
        set(value) { binding.radioButtonTag.isChecked = value }

    init {
        // The radio only shows the state; taps on the row go through ClickRouter mode 5.
        binding.radioButtonTag.isClickable = false
        // The listener goes on binding.root, the inflated row, and ClickRouter gets this
        // TagRowView itself, so its Tag, text and checked state are reachable from the click.
        binding.root.setOnClickListener(ClickRouter(this, 5))
    }
}
