package app.dashboard;

import continuations.ContinuationImpl;
import core.Unit;
import coroutines.Continuation;
import functions.Function2;
import helpers.CoroutineHelpers;
import intrinsics.CoroutineSingletons;

/**
 * Coroutine body with no work. It only passes the resumed value through throwOnFailure and
 * finishes with Unit.
 */
public final class EmptyCoroutine extends ContinuationImpl implements Function2 {
    public EmptyCoroutine(Continuation continuation) {
        super(2, continuation);
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The first argument is ignored. A fresh instance runs with the given continuation.
        new EmptyCoroutine((Continuation) obj2).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new EmptyCoroutine(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons dataPersister = CoroutineSingletons.COROUTINE_SUSPENDED;
        CoroutineHelpers.throwOnFailure(obj);
        return Unit.INSTANCE;
    }
}
