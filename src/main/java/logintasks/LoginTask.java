/*
 * A sign-in coroutine body in the same SuspendLambda form as AuthTask: invoke copies the task
 * through create and runs invokeSuspend once, with no suspension. The blocking login call and the
 * token reads happen on the launching thread, and every outcome then moves to the main thread.
 * There, tokens are saved to storage and to the AuthSession before the user state changes and
 * before the callback receives the body. showFailure is the shared error dialog, also used by
 * AuthTask, by the task inside FlaggedLoginTask and by the fragment's reset request.
 */
package logintasks;

import app.dialogs.SimpleAlertDialog;
import app.events.UserState;
import app.ui.enums.ApiService;
import app.ui.enums.AuthSession;

import ca.pridedor.android.library.viewControllers.LoginActivity;
import ca.pridedor.android.ochapowace.R;

import com.google.gson.JsonObject;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import retrofit2.Response;

import utils.ViewUtils;

/**
 * Signs in with the activity's pending email and password, off the main thread. On the main
 * thread a success stores both tokens as a registered user's session and hands the response body
 * to the callback; anything else shows the server's message or the failure.
 */
public final class LoginTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ApiService service;
    public final LoginActivity activity;
    public final AuthSession session;
    public final Function1 callback;

    public LoginTask(ApiService service, LoginActivity activity, AuthSession session, Function1 callback, Continuation completion) {
        super(2, completion);
        this.service = service;
        this.activity = activity;
        this.session = session;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LoginTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new LoginTask(this.service, this.activity, this.session, this.callback, completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        JsonObject json = new JsonObject();
        // The sign-in body names the email field credential, where the sign-up body uses email.
        json.addProperty("credential", this.activity.pendingEmail);
        json.addProperty("password", this.activity.pendingPassword);
        json.addProperty("communityId", this.activity.getString(R.string.community_id));
        Response<JsonObject> response;
        try {
            response = this.service.login(json).execute();
        } catch (Exception e) {
            this.activity.runOnUiThread(() -> showFailure(this.activity, null, e));
            return Unit.INSTANCE;
        }
        // body() is null on a reply outside 200 to 299, and that null is then passed to
        // getJsonString.
        JsonObject body = response.body();
        // Both tokens are read here, off the main thread, so the UI step only has to check them.
        String accessToken = ViewUtils.getJsonString("accessToken", body);
        String refreshToken = ViewUtils.getJsonString("refreshToken", body);
        this.activity.runOnUiThread(() -> {
            // A successful reply that lacks either token is handled like a failed reply and goes
            // to showFailure with the response.
            if (!response.isSuccessful() || accessToken == null || refreshToken == null) {
                showFailure(this.activity, response, null);
                return;
            }
            // Tokens are stored before the user state changes, so the callback sees a fully
            // signed-in user.
            ViewUtils.saveTokens(this.activity, accessToken, refreshToken);
            this.session.setAccessToken(accessToken);
            this.session.setRefreshToken(refreshToken);
            ViewUtils.setUserState(this.activity, UserState.REGISTERED);
            this.callback.invoke(body);
        });
        return Unit.INSTANCE;
    }

    /**
     * The error dialog of the login screen's requests: the exception's kind, or the server's
     * message with the status code.
     */
    public static void showFailure(LoginActivity activity, Response<?> response, Exception exception) {
        SimpleAlertDialog dialog = new SimpleAlertDialog();
        // A non-null exception takes priority; otherwise response must be non-null, because its
        // code is read.
        if (exception != null) {
            dialog.setExceptionError(exception);
        } else {
            dialog.showErrorResponse(ViewUtils.parseErrorBody(response), response.code());
        }
        // Each call shows a new dialog through the activity's support fragment manager with no
        // tag, so repeated failures each get their own dialog.
        dialog.show(activity.getSupportFragmentManager(), null);
    }
}
