// Receives taps on the start (back) button of the library Toolbar.
package listeners

/**
 * A single-method functional interface, so Kotlin callers can pass a lambda for the back tap.
 */
fun interface ToolbarBackListener {
    fun onToolbarBackClick()
}
