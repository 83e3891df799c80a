// Edge effects for the ticket comment list: a pull past either edge is passed to the reply handler.
package recycler

import android.widget.EdgeEffect
import androidx.recyclerview.widget.RecyclerView
import app.ui.callbacks.SupportTicketDetailHandler

/**
 * Every edge effect the list creates, in any direction, keeps the normal pull glow and then calls
 * submitIfValid on the listener. The listener is read at each pull, so setting it later also
 * applies to existing effects, and a null listener skips the call.
 */
class TicketEdgeEffectFactory : RecyclerView.EdgeEffectFactory() {

    var listener: SupportTicketDetailHandler? = null

    override fun createEdgeEffect(view: RecyclerView, direction: Int): EdgeEffect =
        object : EdgeEffect(view.context) {
            override fun onPull(deltaDistance: Float, displacement: Float) {
                super.onPull(deltaDistance, displacement)
                // Like a drag on a scrollable list, a pull leaves or questions the reply in progress.
                listener?.submitIfValid()
            }
        }
}
