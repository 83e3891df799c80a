/*
 * Closes the main screen's loading dialog if it exists and then calls
 * MainLibActivity.openDashboardWithError for that activity, as a coroutine body that finishes
 * without suspending. It has the same shape as the first-run finishing task but targets
 * MainLibActivity.
 */
package app.tasks;

import app.dialogs.LoadingDialogFragment;
import ca.pridedor.android.library.viewControllers.MainLibActivity;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class MainLibRefreshTask extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final MainLibActivity activity;

    public MainLibRefreshTask(MainLibActivity mainLibActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = mainLibActivity;
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        // Creates a copy tied to the passed continuation and runs it at once, so both UI steps
        // happen before invoke returns.
        return new MainLibRefreshTask(this.activity, continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation<?> continuation) {
        return new MainLibRefreshTask(this.activity, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        LoadingDialogFragment loadingDialogFragment = this.activity.loadingDialog;
        // A null field means no dialog was shown and the step is skipped; the dashboard call still
        // runs.
        if (loadingDialogFragment != null) {
            loadingDialogFragment.dismissWithAnimation();
        }
        MainLibActivity.openDashboardWithError(this.activity);
        return Unit.INSTANCE;
    }
}
