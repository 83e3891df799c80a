/*
 * A coroutine body in SuspendLambda form that registers an account with a blocking Retrofit call.
 * invoke makes a fresh copy bound to the given continuation through create and runs its
 * invokeSuspend at once. There is no suspension point, so the whole body runs in one step on the
 * dispatcher that launched it. Results reach the UI only through runOnUiThread.
 */
package logintasks;

import app.ui.enums.ApiService;
import app.ui.enums.AuthSession;

import ca.pridedor.android.library.viewControllers.LoginActivity;
import ca.pridedor.android.ochapowace.R;

import com.google.gson.JsonObject;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import retrofit2.Response;

/**
 * Creates an account from the activity's pending email, name and password, off the main thread.
 * A success calls the callback on the main thread (the account waits for its email to be
 * confirmed); anything else shows the server's message or the failure.
 */
public final class AuthTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ApiService service;
    public final LoginActivity activity;
    public final AuthSession session;
    public final Function0 callback;

    public AuthTask(ApiService service, LoginActivity activity, AuthSession session, Function0 callback, Continuation completion) {
        // Arity 2 matches Function2: the scope and the continuation.
        super(2, completion);
        this.service = service;
        this.activity = activity;
        this.session = session;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Every invocation builds a new task through create, so one instance can be launched again
        // and again without sharing continuation state.
        return ((AuthTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new AuthTask(this.service, this.activity, this.session, this.callback, completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows when the task is resumed with a failure result instead of being started.
        ResultKt.throwOnFailure(obj);
        JsonObject json = new JsonObject();
        // The pending fields are read when the task runs, on this background thread, so they must
        // be set before launch.
        json.addProperty("email", this.activity.pendingEmail);
        json.addProperty("username", this.activity.pendingName);
        json.addProperty("password", this.activity.pendingPassword);
        // communityId comes from a string resource, so each build of the app sends its own value.
        json.addProperty("communityId", this.activity.getString(R.string.community_id));
        Response<JsonObject> response;
        try {
            // execute blocks this thread until the reply arrives; any exception goes to the
            // failure dialog instead.
            response = this.service.register(json).execute();
        } catch (Exception e) {
            this.activity.runOnUiThread(() -> LoginTask.showFailure(this.activity, null, e));
            return Unit.INSTANCE;
        }
        this.activity.runOnUiThread(() -> {
            // Only a reply from 200 to 299 runs the callback, and its body is not inspected.
            if (response.isSuccessful()) {
                this.callback.invoke();
            } else {
                LoginTask.showFailure(this.activity, response, null);
            }
        });
        return Unit.INSTANCE;
    }
}
