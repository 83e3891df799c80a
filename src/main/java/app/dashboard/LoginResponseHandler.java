/*
 * Coroutine body on LoginBottomSheet that decides, after a token fetch, whether to go on with the
 * login request or report the failure. A non-null token passes onSuccess to loginRequest; a null
 * token closes the loading dialog, hides the keyboard and shows an error dialog with the HTTP code
 * of the captured response. invoke runs the body through a fresh copy from create, straight away
 * and without suspending.
 */
package app.dashboard;

import kotlin.ResultKt;
import android.content.Context;

import app.dialogs.LoadingDialogFragment;
import app.dialogs.SimpleAlertDialog;

import helpers.CoroutineHelpers;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import retrofit2.Response;

import utils.ViewUtils;

public final class LoginResponseHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String $token;
    public final LoginBottomSheet fragment;
    public final Function0 $onSuccess;
    /**
     * Read only on the null-token path, for its status code.
     */
    public final Response response;

    public LoginResponseHandler(String token, LoginBottomSheet fragment, Function0 onSuccess, Response response, Continuation completion) {
        super(2, completion);
        this.$token = token;
        this.fragment = fragment;
        this.$onSuccess = onSuccess;
        this.response = response;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        LoginResponseHandler action = (LoginResponseHandler) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        action.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new LoginResponseHandler(this.$token, this.fragment, this.$onSuccess, this.response, completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        if (this.$token != null) {
            LoginBottomSheet loginBottomSheet = this.fragment;
            Function0 function0 = this.$onSuccess;
            // Only the callback is passed on; the token itself is not handed to loginRequest here,
            // and the loading dialog is left open on this path.
            loginBottomSheet.loginRequest(function0);
        } else {
            LoadingDialogFragment loadingDialogFragment = this.fragment.host;
            if (loadingDialogFragment != null) {
                loadingDialogFragment.dismissWithAnimation();
            }
            Context it = this.fragment.requireContext();
            ViewUtils.hideSoftKeyboard(it);
            SimpleAlertDialog dialog = new SimpleAlertDialog();
            dialog.setErrorCode(this.response.code());
            // Shown through CoroutineHelpers.showDialog with the fragment, instead of calling show
            // on a fragment manager directly as the dashboard handlers do.
            CoroutineHelpers.showDialog(this.fragment, dialog);
        }
        return Unit.INSTANCE;
    }
}
