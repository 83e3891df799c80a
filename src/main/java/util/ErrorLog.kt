// The app's outlined error helpers: binding "Missing required view" messages are logged, the others throw.
package util

import android.util.Log

/**
 * Only e, error and report return, after logging at error level under the ErrorLog tag; fail and
 * the last two helpers always throw.
 */
object ErrorLog {

    private const val TAG = "ErrorLog"

    /** Logs the message; the callers (view bindings) then return null. */
    @JvmStatic
    fun e(message: String) {
        Log.e(TAG, message)
    }

    @JvmStatic
    fun error(message: String) = e(message)

    @JvmStatic
    fun report(message: String) = e(message)

    @JvmStatic
    fun fail(message: String): Nothing = throw IllegalStateException(message)

    /**
     * unexpectedBranch and logUnknownStep throw the same exception and carry no message.
     */
    @JvmStatic
    fun unexpectedBranch(): Nothing = throw NoWhenBranchMatchedException()

    @JvmStatic
    fun logUnknownStep(): Nothing = throw NoWhenBranchMatchedException()
}
