/*
 * Reports an exception on a LoginBottomSheet. It closes the sheet's loading dialog, clears stored
 * user data, and then shows the exception in an alert through CoroutineHelpers.showDialog. It runs
 * once without suspending and returns Unit; ExceptionDialogCoroutine does the same without
 * clearing user data.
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
import utils.ViewUtils;

public final class ExceptionCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Exception exception;
    public final LoginBottomSheet fragment;

    public ExceptionCoroutine(LoginBottomSheet loginBottomSheet, Exception exc, Continuation continuation) {
        super(2, continuation);
        this.fragment = loginBottomSheet;
        this.exception = exc;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Continuation continuation = (Continuation) obj2;
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        ExceptionCoroutine exceptionCoroutine = new ExceptionCoroutine(this.fragment, this.exception, continuation);
        Unit unit = Unit.INSTANCE;
        exceptionCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ExceptionCoroutine(this.fragment, this.exception, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown here, so none of the cleanup runs.
        ResultKt.throwOnFailure(obj);
        LoginBottomSheet loginBottomSheet = this.fragment;
        // host holds the sheet's loading dialog; when it is null, dismissal is skipped.
        LoadingDialogFragment loadingDialogFragment = loginBottomSheet.host;
        if (loadingDialogFragment != null) {
            loadingDialogFragment.dismissWithAnimation();
        }
        // requireContext throws IllegalStateException if the sheet is not attached, which would
        // stop the steps after this one.
        ViewUtils.clearUserData(loginBottomSheet.requireContext());
        SimpleAlertDialog simpleAlertDialog = new SimpleAlertDialog();
        simpleAlertDialog.setExceptionError(this.exception);
        CoroutineHelpers.showDialog(loginBottomSheet, simpleAlertDialog);
        return Unit.INSTANCE;
    }
}
