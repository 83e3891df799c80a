/*
 * A coroutine body that chooses the next step on a MainLibActivity based on a captured token. If a
 * token is present, the captured callback goes to fetchClientInfo. Without one, the loading dialog
 * is closed and openDashboardWithError is called. invoke makes a copy through create and runs it
 * once with Unit, and no branch suspends.
 */
package app.tasks;

import kotlin.ResultKt;
import ca.pridedor.android.library.viewControllers.MainLibActivity;

import app.dialogs.LoadingDialogFragment;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class MainLibCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainLibActivity activity;
    public final Function1 callback;
    public final String token;

    public MainLibCoroutine(
            String token,
            MainLibActivity activity,
            Function1 callback,
            Continuation continuation
    ) {
        super(2, continuation);
        this.token = token;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        // Unit is not a failure, so throwOnFailure passes on this path.
        return ((MainLibCoroutine) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object argument, Continuation continuation) {
        // The token, activity and callback carry over to the copy; only the continuation is new.
        return new MainLibCoroutine(this.token, this.activity, this.callback, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        String currentToken = this.token;
        MainLibActivity mainLibActivity = this.activity;
        if (currentToken != null) {
            int defaultValue = MainLibActivity.DEFAULT_INT;
            // Any token that is not null, even an empty string, takes this branch.
            mainLibActivity.fetchClientInfo(this.callback);
        } else {
            LoadingDialogFragment loadingDialogFragment = mainLibActivity.loadingDialog;
            if (loadingDialogFragment != null) {
                // The loading dialog is dismissed only on the error branch, before the dashboard
                // opens. If the field is null, this step is skipped.
                loadingDialogFragment.dismissWithAnimation();
            }
            MainLibActivity.openDashboardWithError(mainLibActivity);
        }
        return Unit.INSTANCE;
    }
}
