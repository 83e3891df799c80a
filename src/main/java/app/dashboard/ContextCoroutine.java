/*
 * Coroutine body that clears the stored user data for the given activity through
 * ViewUtils.clearUserData. It runs once without suspending and returns Unit.
 */
package app.dashboard;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import androidx.fragment.app.FragmentActivity;

import helpers.CoroutineHelpers;
import utils.ViewUtils;

public final class ContextCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FragmentActivity activity;

    public ContextCoroutine(FragmentActivity fragmentActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = fragmentActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Continuation continuation = (Continuation) obj2;
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        ContextCoroutine contextCoroutine = new ContextCoroutine(this.activity, continuation);
        Unit unit = Unit.INSTANCE;
        contextCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ContextCoroutine(this.activity, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if resumed with a failed result, in which case no data is cleared.
        ResultKt.throwOnFailure(obj);
        ViewUtils.clearUserData(this.activity);
        return Unit.INSTANCE;
    }
}
