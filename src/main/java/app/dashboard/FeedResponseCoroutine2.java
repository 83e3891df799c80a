/*
 * Checks a completed Retrofit response on LoginBottomSheet and passes its FeedResponse body to
 * onResult when the call worked. On failure it closes the sheet's loading dialog if there is one
 * and shows an alert with the HTTP status through CoroutineHelpers.showDialog. invoke clones the
 * lambda with a new continuation and runs the body to completion without suspending.
 */
package app.dashboard;

import kotlin.ResultKt;
import helpers.CoroutineHelpers;
import app.dialogs.LoadingDialogFragment;
import app.dialogs.SimpleAlertDialog;
import app.ui.enums.AuthSession;

import ca.pridedor.android.library.models.FeedResponse;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import retrofit2.Response;

public final class FeedResponseCoroutine2 extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Response response;
    /**
     * Receives the parsed body. It is the only thing run on success, and the loading dialog is not
     * touched on that path.
     */
    public final Function1 onResult;
    public final LoginBottomSheet fragment;

    public FeedResponseCoroutine2(Response response, Function1 onResult, LoginBottomSheet fragment,
                           Continuation continuation){
        super(2, continuation);
        this.response = response;
        this.onResult = onResult;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        final FeedResponseCoroutine2 invokeSuspend = (FeedResponseCoroutine2) create((CoroutineScope)o,
                (Continuation)o1);
        final Unit instance = Unit.INSTANCE;
        invokeSuspend.invokeSuspend(instance);
        return instance;
    }

    @Override
    public final Continuation create(Object o, Continuation continuation) {
        return new  FeedResponseCoroutine2(response, onResult, fragment, continuation);
    }

    @Override
    public final Object invokeSuspend(Object o) {
        final Object coroutine_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(o);
        // Retrofit's body() is null for non-2xx replies and for empty 2xx bodies. The cast fails
        // if the call was typed to another model.
        final  FeedResponse feedResponse = (FeedResponse)response.body();
        final AuthSession.Companion companion = AuthSession.Companion;
        // Example: a 204 with no body has code 204 but a null feedResponse, so it takes the error
        // branch and the alert shows 204.
        final int code = response.code();
        // Any 2xx status with a body counts as success
        if (200 <= code && code < 300 && feedResponse != null) {
            onResult.invoke(feedResponse);
        }
        else {
            // The loading dialog is closed here only on the failure path.
            if (fragment.host != null) {
                final LoadingDialogFragment host = fragment.host;
                host.dismissWithAnimation();
            }
            final  SimpleAlertDialog host2 = new  SimpleAlertDialog();
            // The status is passed as it is; for example, a 500 reply shows error code 500.
            host2.setErrorCode(response.code());
            CoroutineHelpers.showDialog(fragment, host2);
        }
        return Unit.INSTANCE;
    }
}
