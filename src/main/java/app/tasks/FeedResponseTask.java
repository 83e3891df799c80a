/*
 * Coroutine body that routes a captured Retrofit feed response. A 2xx code with a non-null parsed
 * FeedResponse body goes to the completion callback. Any other outcome dismisses the main screen's
 * loading dialog and sends the user to the dashboard with an error. invoke copies the task through
 * create and runs the body at once.
 */
package app.tasks;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import retrofit2.Response;

import ca.pridedor.android.library.models.FeedResponse;
import ca.pridedor.android.library.viewControllers.MainLibActivity;

import app.dialogs.LoadingDialogFragment;

public final class FeedResponseTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainLibActivity $activity;
    public final kotlin.jvm.functions.Function1 $completion;
    public final Response $response;

    public FeedResponseTask(Response response, kotlin.jvm.functions.Function1 lVar, MainLibActivity mainLibActivity, Continuation continuation) {
        super(2, continuation);
        this.$response = response;
        this.$completion = lVar;
        this.$activity = mainLibActivity;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        FeedResponseTask task = (FeedResponseTask) create(scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new FeedResponseTask(this.$response, this.$completion, this.$activity, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // body() is null for non-2xx replies and also for 204 or 205 replies, hence the separate
        // null check below.
        FeedResponse feedResponse = (FeedResponse) this.$response.body();
        int code = this.$response.code();
        // e.g. code 200 with a parsed body passes; code 204 with no body, or code 401, takes the
        // error path.
        boolean isSuccessful = (200 <= code && code < 300) && feedResponse != null;
        kotlin.jvm.functions.Function1 lVar = this.$completion;
        if (isSuccessful) {
            // On this path the loading dialog is not dismissed here.
            lVar.invoke(feedResponse);
        } else {
            LoadingDialogFragment loadingDialogFragment = this.$activity.loadingDialog;
            if (loadingDialogFragment != null) {
                loadingDialogFragment.dismissWithAnimation();
            }
            // Called statically with the screen as its argument, after the loading dialog has been
            // closed.
            MainLibActivity.openDashboardWithError(this.$activity);
        }
        return Unit.INSTANCE;
    }
}
