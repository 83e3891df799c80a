/*
 * Coroutine body that reports a registration response on LoginBottomSheet. The loading dialog is
 * closed first; a successful response (HTTP 200 to 299) shows a confirmation message that includes
 * the email and can only be left through LoginScreenClickListener action 3. A failed response
 * shows the "message" field of the error body when it can be read, and otherwise a fixed
 * registration-failed title, both marked as not a success.
 */
package app.dashboard;

import kotlin.ResultKt;
import app.dialogs.LoadingDialogFragment;
import app.dialogs.SimpleAlertDialog;

import ca.pridedor.android.ochapowace.R;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import helpers.CoroutineHelpers;

import java.io.IOException;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import okhttp3.ResponseBody;

import retrofit2.Response;

public final class RegistrationResultAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LoginBottomSheet fragment;
    public final String $email;
    public final Response response;

    public RegistrationResultAction(LoginBottomSheet fragment, Response response, String email, Continuation completion) {
        super(2, completion);
        this.fragment = fragment;
        this.response = response;
        this.$email = email;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        RegistrationResultAction action = (RegistrationResultAction) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        action.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new RegistrationResultAction(this.fragment, this.response, this.$email, completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        LoadingDialogFragment loadingDialogFragment = this.fragment.host;
        if (loadingDialogFragment != null) {
            loadingDialogFragment.dismissWithAnimation();
        }
        Response response = this.response;
        // Stays null unless a message is found, which selects the fallback title below.
        String str = null;
        if (response.isSuccessful()) {
            String string = this.fragment.getString(R.string.alert_message_registration_confirmation, this.$email);
            SimpleAlertDialog dialog = new SimpleAlertDialog();
            dialog.setMessage(string);
            dialog.setCancelable(false);
            dialog.setPositiveListener(new LoginScreenClickListener(this.fragment, 3));
            CoroutineHelpers.showDialog(this.fragment, dialog);
        } else {
            LoginBottomSheet loginBottomSheet = this.fragment;
            // errorBody may be null, and an OkHttp body can be read only once, so string() is
            // called a single time here.
            ResponseBody responseBody = response.errorBody();
            String string2;
            try {
                string2 = responseBody != null ? responseBody.string() : null;
            } catch (IOException e) {
                // string() declares a checked exception; let it propagate unchecked
                throw new RuntimeException(e);
            }
            if (string2 != null) {
                // Example: an error body {"message":"x"} yields str "x". Malformed or empty JSON,
                // or a message that cannot be read as a string, throws inside the try and leaves
                // str null.
                try {
                    JsonObject v = new Gson().fromJson(string2, JsonObject.class);
                    JsonElement msgEl = v.get("message");
                    // A body without a message member returns null here, so str stays null without
                    // an exception.
                    if (msgEl != null) {
                        str = msgEl.getAsString();
                    }
                } catch (Exception e) {
                }
            }
            String message = str;
            SimpleAlertDialog dialog = new SimpleAlertDialog();
            if (message != null) {
                dialog.setMessage(message);
            } else {
                dialog.setTitleRes(R.string.alert_message_registration_failed);
            }
            // Set on both the message and the fallback-title forms.
            dialog.setSuccess(false);
            CoroutineHelpers.showDialog(loginBottomSheet, dialog);
        }
        return Unit.INSTANCE;
    }
}
