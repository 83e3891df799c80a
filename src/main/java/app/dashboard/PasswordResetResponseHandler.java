/*
 * Coroutine body that reports a password-reset response on LoginBottomSheet. It always closes the
 * loading dialog first, then branches on Retrofit's isSuccessful, which is true for HTTP codes 200
 * through 299. Success shows a confirmation whose positive button is wired to
 * LoginScreenClickListener action 0; failure parses the error body and lets the dialog build its
 * message from that and the code.
 */
package app.dashboard;

import kotlin.ResultKt;
import ca.pridedor.android.ochapowace.R;

import app.dialogs.LoadingDialogFragment;
import app.dialogs.SimpleAlertDialog;

import helpers.CoroutineHelpers;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import com.google.gson.JsonObject;
import retrofit2.Response;

import utils.ViewUtils;

public final class PasswordResetResponseHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LoginBottomSheet fragment;
    public final Response response;

    public PasswordResetResponseHandler(LoginBottomSheet fragment, Response response, Continuation completion) {
        super(2, completion);
        this.fragment = fragment;
        this.response = response;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        PasswordResetResponseHandler action = (PasswordResetResponseHandler) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        action.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new PasswordResetResponseHandler(this.fragment, this.response, completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        LoadingDialogFragment loadingDialogFragment = this.fragment.host;
        // Done before either branch, so the loading dialog goes away whatever the outcome.
        if (loadingDialogFragment != null) {
            loadingDialogFragment.dismissWithAnimation();
        }
        Response response = this.response;
        if (response.isSuccessful()) {
            SimpleAlertDialog dialog = new SimpleAlertDialog();
            dialog.setTitleRes(R.string.alert_message_password_reset_confirmation);
            // Not cancelable: back press and outside taps are ignored, so action 0 is the only way
            // out of this dialog.
            dialog.setCancelable(false);
            dialog.setPositiveListener(new LoginScreenClickListener(this.fragment, 0));
            CoroutineHelpers.showDialog(this.fragment, dialog);
        } else {
            LoginBottomSheet loginBottomSheet = this.fragment;
            int code = response.code();
            // The error body is parsed before the dialog is built, and showErrorResponse gets both
            // the parsed object and the raw code, for example 400 together with whatever JSON came
            // back.
            JsonObject parsedResponse = ViewUtils.parseErrorResponse(response);
            SimpleAlertDialog simpleAlertDialog = new SimpleAlertDialog();
            simpleAlertDialog.showErrorResponse(parsedResponse, code);
            CoroutineHelpers.showDialog(loginBottomSheet, simpleAlertDialog);
        }
        return Unit.INSTANCE;
    }
}
