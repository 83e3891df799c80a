// View click extension used by the emergency alerts wizard: a debounced click that runs the given action.
package app.ui.extensions

import android.view.View
import app.events.DebouncedClickListener

/**
 * Replaces any earlier click listener on the view; the action runs through DebouncedClickListener.
 */
fun View.handleClick(action: () -> Unit) {
    setOnClickListener(DebouncedClickListener { action() })
}
