/*
 * Coroutine body that handles a failed request on the login sheet. It dismisses the loading dialog
 * when present and shows an alert describing the exception. It performs the same steps as
 * ShowExceptionContinuation and does not clear any stored session. invoke runs a fresh copy made
 * by create.
 */
package app.dashboard;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import app.dialogs.LoadingDialogFragment;
import app.dialogs.SimpleAlertDialog;
import helpers.CoroutineHelpers;

public final class ShowFailureContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * The exception the alert describes; the alert receives it through setExceptionError.
     */
    public final Exception $error;
    public final LoginBottomSheet screen;

    public ShowFailureContinuation(LoginBottomSheet syncFragment, Exception exc, Continuation continuation) {
        super(2, continuation);
        this.screen = syncFragment;
        this.$error = exc;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((ShowFailureContinuation) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ShowFailureContinuation(this.screen, this.$error, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // host may be null when no loading dialog was opened; then only the alert is shown.
        LoadingDialogFragment loadingDialogFragment = this.screen.host;
        if (loadingDialogFragment != null) {
            loadingDialogFragment.dismissWithAnimation();
        }
        SimpleAlertDialog simpleAlertDialog = new SimpleAlertDialog();
        simpleAlertDialog.setExceptionError(this.$error);
        CoroutineHelpers.showDialog(this.screen, simpleAlertDialog);
        return Unit.INSTANCE;
    }
}
