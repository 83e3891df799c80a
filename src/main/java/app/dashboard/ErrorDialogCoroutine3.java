/*
 * Reports a caught exception on LoginBottomSheet. It closes the sheet's loading dialog if one
 * exists, hides the keyboard, and shows an alert built from the exception through
 * CoroutineHelpers.showDialog. invoke copies the captured sheet and error into a new instance and
 * runs the body straight through without suspending.
 */
package app.dashboard;

import kotlin.ResultKt;
import android.content.Context;

import helpers.CoroutineHelpers;
import app.dialogs.LoadingDialogFragment;
import app.dialogs.SimpleAlertDialog;
import utils.ViewUtils;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ErrorDialogCoroutine3 extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LoginBottomSheet fragment;
    /**
     * Handed whole to the alert and never rethrown here.
     */
    public final Exception error;

    public ErrorDialogCoroutine3(LoginBottomSheet fragment, Exception error, Continuation continuation){
        super(2, continuation);
        this.fragment = fragment;
        this.error = error;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        final CoroutineScope coroutineScope = (CoroutineScope)o;
        final Continuation continuation = (Continuation)o1;
        final  ErrorDialogCoroutine3 errorDialogCoroutine3 = new  ErrorDialogCoroutine3(fragment, error, continuation);
        final Unit unit = Unit.INSTANCE;
        final  ErrorDialogCoroutine3 invokeSuspend;
        invokeSuspend = errorDialogCoroutine3;
        invokeSuspend.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object o, Continuation continuation) {
        return new ErrorDialogCoroutine3(fragment, error, continuation);
    }

    @Override
    public final Object invokeSuspend(Object o) {
        final Object coroutine_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(o);
        // The loading dialog is closed before the alert is built. A null host skips only this
        // step.
        if (fragment.host != null) {
            final LoadingDialogFragment host = fragment.host;
            host.dismissWithAnimation();
        }
        // requireContext throws IllegalStateException if the sheet is no longer attached, and it
        // does so before any alert exists.
        final Context context = this.fragment.requireContext();
        ViewUtils.hideKeyboard(context);
        final  SimpleAlertDialog host2 = new  SimpleAlertDialog();
        host2.setExceptionError(this.error);
        CoroutineHelpers.showDialog(fragment, host2);
        return Unit.INSTANCE;
    }
}
