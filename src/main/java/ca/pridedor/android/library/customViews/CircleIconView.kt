// Round container for the icon at the top of each emergency-alert step.
package ca.pridedor.android.library.customViews

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class CircleIconView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs)
