// Container of the cover image at the top of the article viewers.
package ca.pridedor.android.library.customViews

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class CollapsingImageLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs)
