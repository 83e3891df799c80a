package app.dashboard;

import kotlin.ResultKt;
import helpers.CoroutineHelpers;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body that adds the item key as a favourite again on CalendarFragment after a token
 * refresh.
 */
public final class ReloadSessionAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CalendarFragment owner;
    public final String key;

    public ReloadSessionAction(CalendarFragment dashboardCalendarFragment, String str, Continuation completion) {
        super(2, completion);
        this.owner = dashboardCalendarFragment;
        this.key = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ReloadSessionAction action = (ReloadSessionAction) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        action.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        // Each copy keeps the same owner and key, so every launch adds the same favourite again.
        return new ReloadSessionAction(this.owner, this.key, completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // The key is used as captured, with no null check here.
        this.owner.addFavorite(this.key);
        return Unit.INSTANCE;
    }
}
