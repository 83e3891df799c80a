// Outlined check failures (R8 "throw IllegalStateException(msg)" helpers), also called Logger2.
package util

/**
 * Every member throws IllegalStateException, and the Nothing return lets Kotlin callers use a call
 * wherever a value is expected. For example, report("a", 1, null) throws with message "a1null".
 */
object DebugLogger {

    @JvmStatic
    fun error(message: String): Nothing = throw IllegalStateException(message)

    @JvmStatic
    fun fail(message: String): Nothing = throw IllegalStateException(message)

    /** The parts are joined into the message, as the outlined string concatenation did. */
    @JvmStatic
    fun report(vararg parts: Any?): Nothing = throw IllegalStateException(parts.joinToString(""))
}
