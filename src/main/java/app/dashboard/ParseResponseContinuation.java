/*
 * Coroutine body that turns an HTTP response on the login sheet into either a callback or an error
 * alert. A status mapped to SUCCESS hands the body, serialized back to a JSON string, to
 * onSuccess. Anything else dismisses the loading dialog and shows an alert with the status code.
 * invoke runs a fresh copy made by create.
 */
package app.dashboard;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import app.ui.enums.ApiResultKind;
import app.ui.enums.AuthSession;
import app.dialogs.LoadingDialogFragment;
import app.dialogs.SimpleAlertDialog;
import helpers.CoroutineHelpers;

import com.google.gson.JsonObject;

import retrofit2.Response;

public final class ParseResponseContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Response<JsonObject> $response;
    /**
     * Called with a single String argument; its return value is ignored.
     */
    public final Function1 onSuccess;
    public final LoginBottomSheet screen;

    public ParseResponseContinuation(Response<JsonObject> response, Function1 consumer, LoginBottomSheet syncFragment, Continuation continuation) {
        super(2, continuation);
        this.$response = response;
        this.onSuccess = consumer;
        this.screen = syncFragment;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((ParseResponseContinuation) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ParseResponseContinuation(this.$response, this.onSuccess, this.screen, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        JsonObject body = this.$response.body();
        // A null body becomes an empty object, so onSuccess always gets a string, {} in that case.
        if (body == null) {
            body = new JsonObject();
        }
        // Status classification is delegated to AuthSession. Only SUCCESS counts as success, so
        // every other kind shows the error alert.
        switch (AuthSession.Companion.toResponseStatus(this.$response.code()) == ApiResultKind.SUCCESS ? 1 : 0) {
            case 1:
                String string = body.toString();
                this.onSuccess.invoke(string);
                break;
            default:
                // Only the failure branch dismisses the loading dialog; on success it stays up for
                // whatever onSuccess does next.
                LoadingDialogFragment loadingDialogFragment = this.screen.host;
                if (loadingDialogFragment != null) {
                    loadingDialogFragment.dismissWithAnimation();
                }
                SimpleAlertDialog simpleAlertDialog = new SimpleAlertDialog();
                simpleAlertDialog.setErrorCode(this.$response.code());
                CoroutineHelpers.showDialog(this.screen, simpleAlertDialog);
                break;
        }
        return Unit.INSTANCE;
    }
}
