/*
 * Coroutine body that processes a login response for the main activity. The response must be
 * successful and its JSON body must carry both accessToken and guestId as strings. Then it saves
 * them through ViewUtils.saveCredentials, puts the token in the AuthSession singleton and calls
 * fetchClientInfo with a CallbackDispatcher of variant 2. Every other outcome dismisses the
 * loading dialog and opens the dashboard with an error. That covers a non-2xx status, a null body
 * or a missing field.
 */
package app.tasks;

import kotlin.ResultKt;
import ca.pridedor.android.library.viewControllers.MainLibActivity;

import com.google.gson.JsonObject;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import app.dialogs.LoadingDialogFragment;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import retrofit2.Response;
import app.ui.enums.AuthSession;
import app.events.CallbackDispatcher;
import utils.ViewUtils;

public final class LoginResponseHandler extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {

    public final Response response;

    public final MainLibActivity activity;

    public LoginResponseHandler(Response response, MainLibActivity activity, Continuation continuation) {
        super(2, continuation);
        this.response = response;
        this.activity = activity;
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((LoginResponseHandler) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation<?> continuation) {
        return new LoginResponseHandler(response, activity, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);

        // Read before the status check; for an unsuccessful response Retrofit gives a null body,
        // and the body is only used on the success path.
        JsonObject body = (JsonObject) this.response.body();

        if (this.response.isSuccessful()) {
            if (body != null) {
                MainLibActivity activity = this.activity;

                String accessToken = ViewUtils.getJsonString("accessToken", body);
                String guestId = ViewUtils.getJsonString("guestId", body);

                // Both fields are required. For example, a body with accessToken but no guestId
                // falls through to the error path and saves nothing.
                if (accessToken != null && guestId != null) {
                    ViewUtils.saveCredentials(activity, accessToken, guestId);
                    AuthSession.Companion.getInstance().setAccessToken(accessToken);
                    CallbackDispatcher callback = new CallbackDispatcher(activity, 2);
                    activity.fetchClientInfo(callback);
                    // The early return keeps the error handling below for the cases in which no
                    // credentials were stored.
                    return Unit.INSTANCE;
                }
            }
        }

        // Every failure case reaches this point, and the dialog is dismissed before the activity
        // leaves for the dashboard.
        LoadingDialogFragment dashboard = activity.loadingDialog;
        if (dashboard != null) {
            dashboard.dismissWithAnimation();
        }
        MainLibActivity.openDashboardWithError(activity);

        return Unit.INSTANCE;
    }
}
