/*
 * Coroutine body that asks the article viewer to load a feed, but only when a session token
 * exists. With a non-null token it passes articleUrl and the callback straight to the activity's
 * loadFeed. With a null token it shows a session-expired alert wired to an
 * ArticleViewerClickHandler of variant 2. On that path the callback is never passed on or invoked.
 */
package app.tasks;

import kotlin.ResultKt;
import ca.pridedor.android.library.viewControllers.ArticleViewerActivity;

import kotlin.coroutines.Continuation;
import app.ui.callbacks.ArticleViewerClickHandler;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import app.dialogs.SimpleAlertDialog;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;

public final class ArticleViewerTask extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {

    public final String token;

    public final ArticleViewerActivity activity;

    /**
     * Forwarded to loadFeed without change; this class never invokes it itself.
     */
    public final Function0 callback;

    public final String articleUrl;

    /**
     * str2 is stored as articleUrl; create passes the fields back in the same order, so every copy
     * matches.
     */
    public ArticleViewerTask(String token, ArticleViewerActivity activity, String str2, Function0 action, Continuation continuation) {
        super(2, continuation);
        this.token = token;
        this.activity = activity;
        this.articleUrl = str2;
        this.callback = action;
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        // invoke always runs the body on a fresh copy made by create.
        return ((ArticleViewerTask) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation<?> continuation) {
        return new ArticleViewerTask(token, activity, articleUrl, callback, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure result before the token is checked.
        ResultKt.throwOnFailure(obj);

        if (token != null) {
            ArticleViewerActivity activity = this.activity;
            String articleUrl = this.articleUrl;
            Function0 cb = this.callback;

            activity.loadFeed(articleUrl, cb);

        } else {
            SimpleAlertDialog dialog = new SimpleAlertDialog();
            ArticleViewerActivity activity = this.activity;

            // Variant 2 is the value this screen uses for the alert's handler on this path.
            dialog.setSessionExpired(new ArticleViewerClickHandler(activity, 2));

            dialog.show(activity.getSupportFragmentManager(), (String) null);
        }

        return Unit.INSTANCE;
    }
}
