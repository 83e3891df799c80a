// Text view for article bodies, whose text the user can select and copy.
package ca.pridedor.android.library.customViews

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class SafeSelectableTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {
    /**
     * Selection is enabled in init, so it holds whether the view comes from code or from XML;
     * setTextIsSelectable also makes the view focusable and long-clickable.
     */
    init {
        setTextIsSelectable(true)
    }
}
