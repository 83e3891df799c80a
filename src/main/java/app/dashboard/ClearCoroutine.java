/*
 * Coroutine body that asks its CalendarFragment to remove the favourite with the stored id. It
 * runs straight through without suspending and returns Unit.
 */
package app.dashboard;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import helpers.CoroutineHelpers;

public final class ClearCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String id;
    public final CalendarFragment owner;

    public ClearCoroutine(CalendarFragment calendarFragment, String str, Continuation continuation) {
        super(2, continuation);
        this.owner = calendarFragment;
        this.id = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Continuation continuation = (Continuation) obj2;
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        ClearCoroutine clearCoroutine = new ClearCoroutine(this.owner, this.id, continuation);
        Unit unit = Unit.INSTANCE;
        clearCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ClearCoroutine(this.owner, this.id, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows the failure if the coroutine was resumed with a failed result, so
        // removeFavorite is not reached.
        ResultKt.throwOnFailure(obj);
        this.owner.removeFavorite(this.id);
        return Unit.INSTANCE;
    }
}
