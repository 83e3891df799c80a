/*
 * Coroutine body that clears one entry of CalendarFragment's active fetch jobs map once the fetch
 * it belongs to is done. The entry is removed only while it still maps to the exact Job captured
 * at launch, compared by reference. If a newer fetch has since stored its own Job under the same
 * key, the check fails and the newer entry survives.
 */
package app.dashboard;

import kotlin.ResultKt;
import helpers.CoroutineHelpers;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

public final class RemoveCachedEntryAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CalendarFragment owner;
    public final String key;
    public final Job expectedValue;

    public RemoveCachedEntryAction(CalendarFragment owner, String key, Job expectedValue, Continuation completion) {
        super(2, completion);
        this.owner = owner;
        this.key = key;
        this.expectedValue = expectedValue;
    }

    public final Object invoke(Object obj, Object obj2) {
        RemoveCachedEntryAction action = (RemoveCachedEntryAction) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        action.invokeSuspend(unit);
        return unit;
    }

    public final Continuation create(Object obj, Continuation completion) {
        return new RemoveCachedEntryAction(this.owner, this.key, this.expectedValue, completion);
    }

    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // A key that is already gone reads as null here, and removing it then changes nothing.
        if (this.owner.getActiveFetchJobs().get(this.key) == this.expectedValue) {
            this.owner.getActiveFetchJobs().remove(this.key);
        }
        return Unit.INSTANCE;
    }
}
