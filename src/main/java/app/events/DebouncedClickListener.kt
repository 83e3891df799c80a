/*
 * Drops clicks arriving under intervalMillis after the last accepted one; lastClickTime starts at
 * 0, so the first click passes.
 */
package app.events

import android.view.View

class DebouncedClickListener(
    private val intervalMillis: Long = 200,
    private val callback: (View) -> Unit,
) : View.OnClickListener {

    private var lastClickTime: Long = 0

    override fun onClick(v: View) {
        if (System.currentTimeMillis() - lastClickTime >= intervalMillis) {
            lastClickTime = System.currentTimeMillis()
            callback.invoke(v)
        }
    }
}
