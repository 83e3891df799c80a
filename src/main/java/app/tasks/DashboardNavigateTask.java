/*
 * Forwards a notification section string to the dashboard activity's handleNotification, as a
 * coroutine body that runs to completion without suspending.
 */
package app.tasks;

import ca.pridedor.android.library.viewControllers.DashboardActivity2;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class DashboardNavigateTask extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final DashboardActivity2 activity;
    /**
     * Passed through unchanged, including null; any interpretation happens inside
     * handleNotification.
     */
    public final String section;

    public DashboardNavigateTask(DashboardActivity2 dashboardActivity2, String str, Continuation continuation) {
        super(2, continuation);
        this.activity = dashboardActivity2;
        this.section = str;
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        // Runs a new copy bound to the given continuation immediately and returns Unit once
        // handleNotification returns; exceptions from it propagate to the caller.
        return new DashboardNavigateTask(this.activity, this.section, continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation<?> continuation) {
        return new DashboardNavigateTask(this.activity, this.section, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        int i = DashboardActivity2.defaultMode;
        // Runs on whatever dispatcher the coroutine was launched with; the task does not switch
        // threads itself.
        this.activity.handleNotification(this.section);
        return Unit.INSTANCE;
    }
}
