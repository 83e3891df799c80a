// When the tab highlight has moved to a tab, recolours the tabs and marks that tab selected.
package listeners

import android.view.View
import android.widget.TextView
import androidx.transition.Transition
import androidx.transition.TransitionListenerAdapter
import ca.pridedor.android.library.customViews.TabLayout
import ca.pridedor.android.ochapowace.R

/**
 * At the end of the highlight's transition, the old selected tab goes back to the main text colour
 * and the new tab takes the primary colour. selectedTab is replaced last because its old value is
 * read first. Tabs that are not TextViews are left uncoloured.
 */
class HighlightTransitionListener(
    private val layout: TabLayout,
    private val tab: View
) : TransitionListenerAdapter() {
    override fun onTransitionEnd(transition: Transition) {
        (layout.selectedTab as? TextView)?.setTextColor(layout.context.getColor(R.color.colorTextMain))
        (tab as? TextView)?.setTextColor(layout.context.getColor(R.color.colorPrimary))
        layout.selectedTab = tab
    }
}
