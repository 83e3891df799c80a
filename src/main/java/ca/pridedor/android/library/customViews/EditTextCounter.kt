// Character counter shown under a message field.
package ca.pridedor.android.library.customViews

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * Overrides nothing from AppCompatTextView; the text it shows comes from whatever code sets it.
 */
class EditTextCounter @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs)
