/*
 * Ends the first-run flow on the error path: it closes the loading dialog if one is showing and
 * then opens the dashboard through FirstRunActivity2.openDashboardWithError. It takes no response
 * or callback, so every run does the same two steps.
 */
package app.tasks;

import app.dialogs.LoadingDialogFragment;
import ca.pridedor.android.library.viewControllers.FirstRunActivity2;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class FirstRunFinishTask extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final FirstRunActivity2 activity;

    public FirstRunFinishTask(FirstRunActivity2 firstRunActivity2, Continuation continuation) {
        super(2, continuation);
        this.activity = firstRunActivity2;
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return new FirstRunFinishTask(this.activity, continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation<?> continuation) {
        return new FirstRunFinishTask(this.activity, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        LoadingDialogFragment loadingDialogFragment = this.activity.loadingDialog;
        // The dialog field may be null when no loading dialog was created; in that case only the
        // dashboard call runs.
        if (loadingDialogFragment != null) {
            loadingDialogFragment.dismissWithAnimation();
        }
        // Called with this activity as its argument, on the same call stack as the dismiss
        // request.
        FirstRunActivity2.openDashboardWithError(this.activity);
        return Unit.INSTANCE;
    }
}
