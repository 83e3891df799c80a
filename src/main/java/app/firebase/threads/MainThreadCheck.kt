package app.firebase.threads

import android.os.Looper
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Function reference that tells whether the current thread is not the main looper's thread.
 */
class MainThreadCheck(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>?,
    name: String?,
    signature: String?,
    flags: Int
) : FunctionReferenceImpl(arity, boundReceiver, owner, name, signature, flags), Function0<Boolean> {

    override fun invoke(): Boolean {
        // The cast only checks the receiver type and throws ClassCastException on a mismatch.
        receiver as ThreadChecks.Holder
        // True off the main thread.
        return !Looper.getMainLooper().isCurrentThread
    }

}
