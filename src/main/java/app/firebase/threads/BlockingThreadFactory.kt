package app.firebase.threads

import kotlin.jvm.internal.FunctionReferenceImpl
import app.text.t_2

/**
 * Function reference that tests the tag from [ThreadChecks.Holder.getTag]
 * against the "Firebase Blocking Thread #" name.
 */
class BlockingThreadFactory(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>?,
    name: String?,
    signature: String?,
    flags: Int
) : FunctionReferenceImpl(arity, boundReceiver, owner, name, signature, flags), Function0<Boolean> {

    /**
     * The cast throws ClassCastException if the bound receiver is not a ThreadChecks.Holder.
     */
    override fun invoke(): Boolean =
        t_2.q((receiver as ThreadChecks.Holder).getTag(), "Firebase Blocking Thread #", false)

}
