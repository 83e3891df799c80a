/*
 * Coroutine body that asks the captured dashboard screen to register its device token. invoke
 * builds a fresh task for the given continuation and runs the body immediately. The body has no
 * suspension point, so the call returns Unit only after registerDeviceToken returns, and any
 * exception it throws propagates to the caller.
 */
package app.tasks;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import ca.pridedor.android.library.viewControllers.DashboardActivity2;

public final class DashboardRefreshTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DashboardActivity2 this_DashboardActivity;

    public DashboardRefreshTask(DashboardActivity2 dashboardActivity2, Continuation continuation) {
        super(2, continuation);
        this.this_DashboardActivity = dashboardActivity2;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Builds the copy directly instead of through create; both give a task bound to the new
        // continuation, and the scope argument is unused.
        DashboardRefreshTask task = new DashboardRefreshTask(this.this_DashboardActivity, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new DashboardRefreshTask(this.this_DashboardActivity, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        this.this_DashboardActivity.registerDeviceToken();
        return Unit.INSTANCE;
    }
}
