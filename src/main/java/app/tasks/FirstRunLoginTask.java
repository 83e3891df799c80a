/*
 * A coroutine body that handles the reply to a first-run login request. A successful reply whose
 * JSON body has both an access token and a guest id saves the session, publishes the token and
 * continues the login. Any other reply dismisses the loading dialog and opens the dashboard with
 * an error. invoke rebuilds the task through create and runs it to completion without suspending.
 */
package app.tasks;

import kotlin.ResultKt;
import app.dialogs.LoadingDialogFragment;
import app.ui.callbacks.FirstRunClickHandler;
import app.ui.enums.AuthSession;
import utils.ViewUtils;

import ca.pridedor.android.library.viewControllers.FirstRunActivity2;

import com.google.gson.JsonObject;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import retrofit2.Response;

public final class FirstRunLoginTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FirstRunActivity2 activity;
    public final Response response;

    public FirstRunLoginTask(Response response, FirstRunActivity2 firstRunActivity2, Continuation continuation) {
        super(2, continuation);
        this.response = response;
        this.activity = firstRunActivity2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FirstRunLoginTask) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new FirstRunLoginTask(this.response, this.activity, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // body() is cast to JsonObject, so the request is expected to return that type; the value
        // may be null.
        JsonObject jsonObject = (JsonObject) this.response.body();
        boolean successful = this.response.isSuccessful();
        FirstRunActivity2 firstRunActivity2 = this.activity;
        // A failed status or an empty body both skip straight to the error path below.
        if (successful && jsonObject != null) {
            String string = ViewUtils.getString("accessToken", jsonObject);
            String string2 = ViewUtils.getString("guestId", jsonObject);
            // Both fields must be present; if either is missing, the reply is treated as a failure
            // even though the HTTP call succeeded.
            if (string != null && string2 != null) {
                // The session is stored and the shared AuthSession token is set before
                // loginWithCallback runs, so the next step can already read the token.
                ViewUtils.saveSession(this.activity, string, string2);
                AuthSession.Companion.getInstance().setAccessToken(string);
                this.activity.loginWithCallback(new FirstRunClickHandler(this.activity, 2));
                // This early return leaves the loading dialog open on the success path; only the
                // error path below dismisses it.
                return Unit.INSTANCE;
            }
        }
        LoadingDialogFragment loadingDialogFragment = firstRunActivity2.loadingDialog;
        if (loadingDialogFragment != null) {
            loadingDialogFragment.dismissWithAnimation();
        }
        // Reached for a non-success status, a null body or a missing token or guest id.
        FirstRunActivity2.openDashboardWithError(this.activity);
        return Unit.INSTANCE;
    }
}
