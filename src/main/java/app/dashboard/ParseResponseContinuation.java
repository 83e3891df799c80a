package app.dashboard;

import app.ui.enums.AuthSession;
import app.dialogs.LoadingDialogFragment;
import app.dialogs.SimpleAlertDialog;
import helpers.CoroutineHelpers;

import com.google.gson.JsonObject;

import retrofit2.Response;

/**
 * Coroutine step that passes a sync response body to onSuccess as JSON text, or shows the status
 * code on failure.
 */
public final class ParseResponseContinuation extends cc.j_2 implements kc.p_2 {
    public final Response<JsonObject> $response;
    public final kc.l onSuccess;
    public final SyncFragment screen;

    public ParseResponseContinuation(Response<JsonObject> response, kc.l consumer, SyncFragment syncFragment, ac.e_2 continuation) {
        super(2, continuation);
        this.$response = response;
        this.onSuccess = consumer;
        this.screen = syncFragment;
    }

    @Override
    public final Object b(Object coroutineScope, Object continuation) {
        return ((ParseResponseContinuation) create((vc.z_2) coroutineScope, (ac.e_2) continuation)).invokeSuspend(vb.n0_2.a);
    }

    @Override
    public final ac.e_2 create(Object obj, ac.e_2 continuation) {
        return new ParseResponseContinuation(this.$response, this.onSuccess, this.screen, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        bc.a_2 coroutineSingletons = bc.a_2.COROUTINE_SUSPENDED;
        CoroutineHelpers.throwOnFailure(obj);
        JsonObject body = this.$response.body();
        // A null body becomes "{}", so onSuccess always receives a string.
        if (body == null) {
            body = new JsonObject();
        }
        switch (EventStatusMapping.$SwitchMap$api$ApiResultKind[AuthSession.Companion.toResponseStatus(this.$response.code()).ordinal()]) {
            case 1:
                String string = body.toString();
                // The text is passed on unparsed, so callers do their own decoding.
                this.onSuccess.invoke(string);
                break;
            default:
                // On failure, the loading dialog is closed before the code dialog appears, and
                // onSuccess is not called.
                LoadingDialogFragment loadingDialogFragment = this.screen.loadingDialog;
                if (loadingDialogFragment != null) {
                    loadingDialogFragment.dismissWithAnimation();
                }
                SimpleAlertDialog simpleAlertDialog = new SimpleAlertDialog();
                simpleAlertDialog.setErrorCode(this.$response.code());
                CoroutineHelpers.showDialog(this.screen, simpleAlertDialog);
                break;
        }
        return vb.n0_2.a;
    }
}
