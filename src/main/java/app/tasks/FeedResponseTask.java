package app.tasks;

import retrofit2.Response;

import ca.pridedor.android.library.models.FeedResponse;
import ca.pridedor.android.library.viewControllers.MainLibActivity;

import app.dialogs.LoadingDialogFragment;

/**
 * Handles a feed response. The body goes to the completion on success; otherwise the activity
 * returns to the dashboard with an error.
 */
public final class FeedResponseTask extends cc.j_2 implements kc.p_2 {
    public final MainLibActivity $activity;
    public final kc.l $completion;
    public final Response $response;

    public FeedResponseTask(Response response, kc.l lVar, MainLibActivity mainLibActivity, ac.e_2 continuation) {
        super(2, continuation);
        this.$response = response;
        this.$completion = lVar;
        this.$activity = mainLibActivity;
    }

    @Override
    public final Object b(Object scope, Object continuation) {
        FeedResponseTask task = (FeedResponseTask) create(scope, (ac.e_2) continuation);
        vb.n0_2 unit = vb.n0_2.a;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final ac.e_2 create(Object obj, ac.e_2 continuation) {
        return new FeedResponseTask(this.$response, this.$completion, this.$activity, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        bc.a_2 suspended = bc.a_2.COROUTINE_SUSPENDED;
        p.a3_2.Y(obj);
        FeedResponse feedResponse = (FeedResponse) this.$response.body();
        int code = this.$response.code();
        // Both a 2xx code and a non-null body are required. For example, a 204 with no body takes
        // the error path, where the completion is never called.
        boolean isSuccessful = (200 <= code && code < 300) && feedResponse != null;
        kc.l lVar = this.$completion;
        if (isSuccessful) {
            lVar.invoke(feedResponse);
        } else {
            // The loading dialog is dismissed only on failure. On success it is left untouched
            // here.
            LoadingDialogFragment loadingDialogFragment = this.$activity.loadingDialog;
            if (loadingDialogFragment != null) {
                loadingDialogFragment.dismissWithAnimation();
            }
            MainLibActivity.openDashboardWithError(this.$activity);
        }
        return vb.n0_2.a;
    }
}
