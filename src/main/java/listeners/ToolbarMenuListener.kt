// Receives taps on the end (menu) button of the library Toolbar.
package listeners

/**
 * A functional interface; a Kotlin lambda with no arguments can serve as the menu tap handler.
 */
fun interface ToolbarMenuListener {
    fun onToolbarMenuClick()
}
