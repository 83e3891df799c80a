/*
 * Coroutine body that the dashboard starts. invoke makes a fresh copy through create and then runs
 * invokeSuspend, which completes in a single pass without suspending.
 */
package app.tasks;

import kotlin.ResultKt;
import ca.pridedor.android.library.viewControllers.DashboardActivity2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body that re-runs the app version check only when a token was supplied. A null token makes it
 * finish without any effect.
 */
public final class DashboardRefreshTask2 extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {

    /**
     * Only the nullness of this value matters; the value is never passed to checkAppVersion.
     */
    public final String token;

    public final DashboardActivity2 dashboard;

    /**
     * The dashboard comes first and the token second, and create keeps that argument order when it
     * copies.
     */
    public DashboardRefreshTask2(DashboardActivity2 dash, String token, Continuation continuation) {
        super(2, continuation);
        this.token = token;
        this.dashboard = dash;
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        return ((DashboardRefreshTask2) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation<?> continuation) {
        // Copies both fields into the new instance that invoke will run.
        return new DashboardRefreshTask2(dashboard, token, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;

        // Rethrows a failure that the coroutine was resumed with, before the token check runs.
        ResultKt.throwOnFailure(obj);

        if (token != null) {
            this.dashboard.checkAppVersion();
        }

        return Unit.INSTANCE;
    }
}
