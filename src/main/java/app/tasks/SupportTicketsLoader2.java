/*
 * Coroutine body that sends a support tickets response either to a callback or to an error alert.
 * A successful response with a non-null JsonObject body goes to the callback, and nothing else
 * happens. Otherwise the activity shows a SimpleAlertDialog built from the HTTP status code. The
 * loading dialog is not touched here.
 */
package app.tasks;

import kotlin.ResultKt;
import ca.pridedor.android.library.viewControllers.SupportTicketsActivity;

import com.google.gson.JsonObject;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import app.dialogs.SimpleAlertDialog;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import retrofit2.Response;

public final class SupportTicketsLoader2 extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {

    public final Response response;

    /**
     * Receives the parsed JsonObject body; the success path calls it exactly once.
     */
    public final Function1 callback;

    public final SupportTicketsActivity activity;

    /**
     * Arguments come in the order response, callback, activity, and create preserves that order.
     */
    public SupportTicketsLoader2(Response response, Function1 cb, SupportTicketsActivity activity, Continuation continuation) {
        super(2, continuation);
        this.response = response;
        this.callback = cb;
        this.activity = activity;
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((SupportTicketsLoader2) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation<?> continuation) {
        return new SupportTicketsLoader2(response, callback, activity, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure result before the response is inspected.
        ResultKt.throwOnFailure(obj);

        JsonObject body = (JsonObject) this.response.body();

        // Retrofit counts any 2xx status as successful. A 2xx response with an empty body still
        // falls through to the alert.
        if (this.response.isSuccessful()) {
            if (body != null) {
                Function1 callback = this.callback;
                callback.invoke(body);
                // The early return keeps the error alert from showing after the callback has run.
                return Unit.INSTANCE;
            }
        }

        SimpleAlertDialog alertDialog = new SimpleAlertDialog();
        int responseCode = this.response.code();
        // Only the numeric status is passed and the error body is not parsed. For example, a 404
        // response shows an alert built from 404.
        alertDialog.setErrorCode(responseCode);
        alertDialog.show(activity.getSupportFragmentManager(), (String) null);

        return Unit.INSTANCE;
    }
}
