// End listener of ArticleDetailsView's collapse animation: the panel, now 0 px high, is hidden.
package widgets

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

/**
 * onAnimationEnd also runs when the animation is cancelled, so the panel ends hidden either way,
 * and GONE frees its layout space.
 */
class CollapseEndListener(private val collapsable: View) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        collapsable.visibility = View.GONE
    }
}
