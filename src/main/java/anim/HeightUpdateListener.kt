// Height animator listener of ArticleDetailsView: applies each animated height to the collapsable
// panel; mode 1 (expand) hands the panel back to WRAP_CONTENT once it reaches its measured height.
package anim

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import ca.pridedor.android.library.customViews.ArticleDetailsView

class HeightUpdateListener(
    private val collapsable: View,
    private val detailsView: ArticleDetailsView,
    private val targetHeight: Int,
    private val mode: Int
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The cast needs an animator built with int values; any other value type throws here.
        val height = animation.animatedValue as Int
        // Expanding to 300 px with frames of 120 and 240 sets those fixed heights, and the 300
        // frame sets WRAP_CONTENT instead; in any other mode, every frame, including the last,
        // stays fixed.
        collapsable.layoutParams.height =
            if (mode == 1 && height == targetHeight) ViewGroup.LayoutParams.WRAP_CONTENT else height
        collapsable.requestLayout()
    }
}
