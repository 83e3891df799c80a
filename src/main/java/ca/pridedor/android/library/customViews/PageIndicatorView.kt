// Dots under a pager, one per page (the first-run and featured pagers).
package ca.pridedor.android.library.customViews

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * Adds nothing to LinearLayout; any children it shows are added by other code.
 */
class PageIndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs)
