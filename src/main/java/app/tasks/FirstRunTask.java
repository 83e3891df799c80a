/*
 * Coroutine body for the first-run screen that either continues into login or falls back to the
 * dashboard. A non-null token hands the callback to the activity's loginWithCallback. A null token
 * dismisses the loading dialog, if any, and calls the static openDashboardWithError with this
 * activity. The token's value is only tested for null and is never passed on.
 */
package app.tasks;

import kotlin.ResultKt;
import ca.pridedor.android.library.viewControllers.FirstRunActivity2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import app.dialogs.LoadingDialogFragment;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;

public final class FirstRunTask extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {

    public final FirstRunActivity2 activity;

    public final String token;

    /**
     * Forwarded to loginWithCallback only; it is never invoked here.
     */
    public final Function1 callback;

    /**
     * Arguments arrive as token, activity, callback, and create passes them back in that order.
     */
    public FirstRunTask(String token, FirstRunActivity2 activity, Function1 callback, Continuation continuation) {
        super(2, continuation);
        this.token = token;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((FirstRunTask) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation<?> continuation) {
        return new FirstRunTask(this.token, activity, callback, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure result before either path starts.
        ResultKt.throwOnFailure(obj);

        String accessToken = this.token;
        FirstRunActivity2 activity = this.activity;

        if (accessToken != null) {
            Function1 callback = this.callback;
            activity.loginWithCallback(callback);
        } else {
            // The login path leaves the loading dialog alone here; only this fallback path
            // dismisses it before leaving the screen.
            LoadingDialogFragment loadingDialog = activity.loadingDialog;
            if (loadingDialog != null) {
                loadingDialog.dismissWithAnimation();
            }
            FirstRunActivity2.openDashboardWithError(activity);
        }

        return Unit.INSTANCE;
    }
}
