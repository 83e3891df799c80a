/*
 * A coroutine body that ends a first-run step on a FirstRunActivity2. It closes the activity's
 * loading dialog, then calls openDashboardWithError for that activity. invoke makes a copy through
 * create and runs invokeSuspend with Unit. The body never suspends, so it completes in that call
 * and returns Unit.
 */
package app.tasks;

import kotlin.ResultKt;
import ca.pridedor.android.library.viewControllers.FirstRunActivity2;

import app.dialogs.LoadingDialogFragment;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class FirstRunCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FirstRunActivity2 activity;

    public FirstRunCoroutine(FirstRunActivity2 firstRunActivity2, Continuation continuation) {
        super(2, continuation);
        this.activity = firstRunActivity2;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        // Unit is passed as the previous result, so throwOnFailure does not throw here.
        return ((FirstRunCoroutine) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object argument, Continuation continuation) {
        return new FirstRunCoroutine(this.activity, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        FirstRunActivity2 firstRunActivity2 = this.activity;
        LoadingDialogFragment loadingDialogFragment = firstRunActivity2.loadingDialog;
        if (loadingDialogFragment != null) {
            // The loading dialog is closed before openDashboardWithError runs. If the field is
            // null, the dismissal is skipped and the dashboard still opens.
            loadingDialogFragment.dismissWithAnimation();
        }
        FirstRunActivity2.openDashboardWithError(firstRunActivity2);
        return Unit.INSTANCE;
    }
}
