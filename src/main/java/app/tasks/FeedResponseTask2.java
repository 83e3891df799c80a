/*
 * Routes the result of a feed request made during first run. A 2xx response with a body is passed
 * to the callback; anything else closes the loading dialog and calls openDashboardWithError on the
 * activity.
 */
package app.tasks;

import app.ui.enums.AuthSession;
import app.dialogs.LoadingDialogFragment;
import ca.pridedor.android.library.models.FeedResponse;
import ca.pridedor.android.library.viewControllers.FirstRunActivity2;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import retrofit2.Response;

public final class FeedResponseTask2 extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final Response<FeedResponse> response;
    public final Function1<? super FeedResponse, ?> onDone;
    public final FirstRunActivity2 activity;

    public FeedResponseTask2(Response<FeedResponse> response, Function1<? super FeedResponse, ?> onDone, FirstRunActivity2 firstRunActivity2, Continuation continuation) {
        super(2, continuation);
        this.response = response;
        this.onDone = onDone;
        this.activity = firstRunActivity2;
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return new FeedResponseTask2(this.response, this.onDone, this.activity, continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation<?> continuation) {
        return new FeedResponseTask2(this.response, this.onDone, this.activity, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Retrofit returns a null body for non-2xx responses, so the body is only used in the
        // success branch.
        FeedResponse feedResponseBody = this.response.body();
        AuthSession.Companion companion = AuthSession.Companion;
        int iCode = this.response.code();
        companion.getClass();
        // The lower bound is inclusive and the upper bound exclusive: 200 and 299 pass, while 199
        // and 300 fail. A 204 passes but Retrofit gives it no body, so it ends in the same error
        // path as a 500.
        if (200 <= iCode ? iCode < 300 : false) {
            if (feedResponseBody != null) {
                // On this path the loading dialog is not dismissed here; the callback receives the
                // body and the dialog is left as it is.
                this.onDone.invoke(feedResponseBody);
            } else {
                LoadingDialogFragment loadingDialogFragment = this.activity.loadingDialog;
                if (loadingDialogFragment != null) {
                    loadingDialogFragment.dismissWithAnimation();
                }
                // Dismissal is requested first, then the dashboard is opened with this activity.
                FirstRunActivity2.openDashboardWithError(this.activity);
            }
        } else {
            LoadingDialogFragment loadingDialogFragment2 = this.activity.loadingDialog;
            if (loadingDialogFragment2 != null) {
                loadingDialogFragment2.dismissWithAnimation();
            }
            FirstRunActivity2.openDashboardWithError(this.activity);
        }
        return Unit.INSTANCE;
    }
}
