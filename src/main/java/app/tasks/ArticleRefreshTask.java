/*
 * Coroutine body that asks the captured article viewer screen to reload user data. invoke builds a
 * fresh task for the given continuation and runs its body immediately. The body has no suspension
 * point, so the call returns Unit only after loadUserData returns, and any exception from
 * loadUserData reaches the caller.
 */
package app.tasks;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import ca.pridedor.android.library.viewControllers.ArticleViewerActivity;

public final class ArticleRefreshTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ArticleViewerActivity this_ArticleViewerActivity;

    public ArticleRefreshTask(ArticleViewerActivity articleViewerActivity, Continuation continuation) {
        super(2, continuation);
        this.this_ArticleViewerActivity = articleViewerActivity;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Builds the copy directly rather than through create; either way the task is bound to the
        // new continuation and the scope argument is ignored.
        ArticleRefreshTask task = new ArticleRefreshTask(this.this_ArticleViewerActivity, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ArticleRefreshTask(this.this_ArticleViewerActivity, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        this.this_ArticleViewerActivity.loadUserData();
        return Unit.INSTANCE;
    }
}
