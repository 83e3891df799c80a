// Horizontal recycler view of the pinned carousel, nested in the feed's recycler view.
package ca.pridedor.android.library.customViews

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

class OuterRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs)
