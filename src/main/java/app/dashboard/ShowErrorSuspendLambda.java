/*
 * Reports a failed login from the login bottom sheet. It dismisses the sheet's loading dialog if
 * one exists, then shows a new alert built from the captured exception through
 * CoroutineHelpers.showDialog. As with the sibling lambdas, invoke runs a fresh copy made by
 * create, and the body completes without suspending.
 */
package app.dashboard;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import app.dialogs.LoadingDialogFragment;
import app.dialogs.SimpleAlertDialog;
import helpers.CoroutineHelpers;

public final class ShowErrorSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Exception exception;
    public final LoginBottomSheet fragment;

    public ShowErrorSuspendLambda(LoginBottomSheet loginBottomSheet, Exception exc, Continuation continuation) {
        super(2, continuation);
        this.fragment = loginBottomSheet;
        this.exception = exc;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ShowErrorSuspendLambda) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ShowErrorSuspendLambda(this.fragment, this.exception, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        LoginBottomSheet loginBottomSheet = this.fragment;
        LoadingDialogFragment loadingDialogFragment = loginBottomSheet.host;
        // host may be null when no loading dialog was opened; the error is shown either way.
        if (loadingDialogFragment != null) {
            loadingDialogFragment.dismissWithAnimation();
        }
        // A new dialog is created on each run, unlike the dashboard variant, which takes its
        // dialog from the fragment's lazy holder.
        SimpleAlertDialog simpleAlertDialog = new SimpleAlertDialog();
        simpleAlertDialog.setExceptionError(this.exception);
        CoroutineHelpers.showDialog(loginBottomSheet, simpleAlertDialog);
        return Unit.INSTANCE;
    }
}
