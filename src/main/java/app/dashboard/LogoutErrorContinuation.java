/*
 * Coroutine body for an exception raised on the login sheet. It dismisses the loading dialog,
 * clears stored authentication data through ViewUtils, and shows an alert built from the
 * exception. invoke runs a fresh copy made by create.
 */
package app.dashboard;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import android.content.Context;

import app.dialogs.LoadingDialogFragment;
import app.dialogs.SimpleAlertDialog;
import helpers.CoroutineHelpers;
import utils.ViewUtils;

public final class LogoutErrorContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * The exception reported to the user; it is only passed to the alert, never rethrown.
     */
    public final Exception $error;
    public final LoginBottomSheet screen;

    public LogoutErrorContinuation(LoginBottomSheet syncFragment, Exception exc, Continuation continuation) {
        super(2, continuation);
        this.screen = syncFragment;
        this.$error = exc;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((LogoutErrorContinuation) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LogoutErrorContinuation(this.screen, this.$error, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // The loading dialog reference may be null when none is showing.
        LoadingDialogFragment loadingDialogFragment = this.screen.host;
        if (loadingDialogFragment != null) {
            loadingDialogFragment.dismissWithAnimation();
        }
        // requireContext throws if the sheet is no longer attached, so clearing and the alert
        // happen only while it is attached.
        Context context = this.screen.requireContext();
        // Auth data is cleared before the alert appears, unlike the other exception handlers on
        // this sheet, which leave it in place.
        ViewUtils.clearAuthData(context);
        SimpleAlertDialog simpleAlertDialog = new SimpleAlertDialog();
        simpleAlertDialog.setExceptionError(this.$error);
        CoroutineHelpers.showDialog(this.screen, simpleAlertDialog);
        return Unit.INSTANCE;
    }
}
