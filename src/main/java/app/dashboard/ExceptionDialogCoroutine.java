/*
 * Reports an exception on a LoginBottomSheet. It dismisses the sheet's loading dialog if one is
 * set and shows the exception in a SimpleAlertDialog through CoroutineHelpers.showDialog. Stored
 * user data is left in place, unlike in ExceptionCoroutine, which clears it first. The body runs
 * once without suspending and returns Unit.
 */
package app.dashboard;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import helpers.CoroutineHelpers;
import app.dialogs.LoadingDialogFragment;
import app.dialogs.SimpleAlertDialog;

public final class ExceptionDialogCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Exception exception;
    public final LoginBottomSheet fragment;

    public ExceptionDialogCoroutine(LoginBottomSheet loginBottomSheet, Exception exc, Continuation continuation) {
        super(2, continuation);
        this.fragment = loginBottomSheet;
        this.exception = exc;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Continuation continuation = (Continuation) obj2;
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        ExceptionDialogCoroutine exceptionDialogCoroutine = new ExceptionDialogCoroutine(this.fragment, this.exception, continuation);
        Unit unit = Unit.INSTANCE;
        exceptionDialogCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ExceptionDialogCoroutine(this.fragment, this.exception, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed resume result before the dialog is touched.
        ResultKt.throwOnFailure(obj);
        LoginBottomSheet loginBottomSheet = this.fragment;
        LoadingDialogFragment loadingDialogFragment = loginBottomSheet.host;
        // A null host means no loading dialog is set, so only the alert is shown.
        if (loadingDialogFragment != null) {
            loadingDialogFragment.dismissWithAnimation();
        }
        SimpleAlertDialog simpleAlertDialog = new SimpleAlertDialog();
        simpleAlertDialog.setExceptionError(this.exception);
        CoroutineHelpers.showDialog(loginBottomSheet, simpleAlertDialog);
        return Unit.INSTANCE;
    }
}
