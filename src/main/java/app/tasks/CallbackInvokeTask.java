/*
 * Wraps a no-argument callback as a coroutine body that, when started in a CoroutineScope, runs
 * the callback once and completes with Unit without ever suspending.
 */
package app.tasks;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class CallbackInvokeTask extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final Function0<Unit> onDone;

    public CallbackInvokeTask(Function0<Unit> action, Continuation continuation) {
        super(2, continuation);
        this.onDone = action;
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        // Builds a fresh instance bound to the caller's continuation and runs its body straight
        // away; since nothing suspends, the call returns Unit synchronously.
        return new CallbackInvokeTask(this.onDone, continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation<?> continuation) {
        // The first argument is ignored; only the callback is carried into the new instance.
        return new CallbackInvokeTask(this.onDone, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        this.onDone.invoke();
        return Unit.INSTANCE;
    }
}
