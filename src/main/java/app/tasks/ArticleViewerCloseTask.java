/*
 * Coroutine body for the article viewer. It reloads user data when a token is present and
 * otherwise tells the user the session has expired. Only the token's nullness is tested; its value
 * is never read. In the null case it shows a session-expired alert whose handler is an
 * ArticleViewerClickHandler created with variant 5 for this activity.
 */
package app.tasks;

import kotlin.ResultKt;
import ca.pridedor.android.library.viewControllers.ArticleViewerActivity;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import app.dialogs.SimpleAlertDialog;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import app.ui.callbacks.ArticleViewerClickHandler;

public final class ArticleViewerCloseTask extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {

    /**
     * Null takes the session-expired path, and any non-null value takes the reload path.
     */
    public final String token;

    public final ArticleViewerActivity activity;

    public ArticleViewerCloseTask(String token, ArticleViewerActivity activity, Continuation continuation) {
        super(2, continuation);
        this.token = token;
        this.activity = activity;
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        // create makes a new instance with the same token and activity, and that copy runs the
        // body.
        return ((ArticleViewerCloseTask) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation<?> continuation) {
        return new ArticleViewerCloseTask(token, activity, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure that the coroutine was resumed with is rethrown before any branch runs.
        ResultKt.throwOnFailure(obj);

        String token = this.token;
        ArticleViewerActivity activity = this.activity;

        if (token != null) {
            activity.loadUserData();
        } else {
            SimpleAlertDialog alertDialog = new SimpleAlertDialog();

            alertDialog.setSessionExpired(new ArticleViewerClickHandler(activity, 5));

            // A null tag means the alert cannot later be looked up by tag in the fragment manager.
            alertDialog.show(activity.getSupportFragmentManager(), (String) null);
        }

        return Unit.INSTANCE;
    }
}
