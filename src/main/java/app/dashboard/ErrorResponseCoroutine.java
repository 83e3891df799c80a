/*
 * Suspend block that decides what follows a request in the login sheet. When token is non-null, it
 * calls registerRequest again with the onSuccess callback. When token is null, it closes the
 * sheet's loading dialog and shows an alert built from the HTTP status code of response. All four
 * values are fixed at construction and copied into each new instance made by invoke or create.
 */
package app.dashboard;

import kotlin.ResultKt;
import retrofit2.Response;

import app.dialogs.LoadingDialogFragment;
import app.dialogs.SimpleAlertDialog;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import helpers.CoroutineHelpers;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class ErrorResponseCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String token;
    public final LoginBottomSheet host;
    public final Function1 onSuccess;
    public final Response response;

    public ErrorResponseCoroutine(String str, LoginBottomSheet loginBottomSheet, Function1 consumer2, Response response, Continuation continuation) {
        super(2, continuation);
        this.token = str;
        this.host = loginBottomSheet;
        this.onSuccess = consumer2;
        this.response = response;
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return new ErrorResponseCoroutine(this.token, this.host, this.onSuccess, this.response, (Continuation) obj2).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ErrorResponseCoroutine(this.token, this.host, this.onSuccess, this.response, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons dataPersister = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        String str = this.token;
        LoginBottomSheet url = this.host;
        // Only whether token is null matters here; its text is not passed on.
        if (str != null) {
            LoginBottomSheet.Companion dataPersister2 = LoginBottomSheet.Companion;
            Function1 newPassword = this.onSuccess;
            url.registerRequest(newPassword);
        } else {
            // On the sheet, the field named host holds the loading dialog, and it is null when
            // none is showing.
            LoadingDialogFragment loadingDialogFragment = url.host;
            if (loadingDialogFragment != null) {
                loadingDialogFragment.dismissWithAnimation();
            }
            SimpleAlertDialog simpleAlertDialog = new SimpleAlertDialog();
            // response.code() is the HTTP status, for example 401 or 500, and it is passed to the
            // alert as its error code.
            int code = this.response.code();
            simpleAlertDialog.setErrorCode(code);
            // The alert is handed to CoroutineHelpers.showDialog together with the sheet.
            CoroutineHelpers.showDialog(url, simpleAlertDialog);
        }
        return Unit.INSTANCE;
    }
}
