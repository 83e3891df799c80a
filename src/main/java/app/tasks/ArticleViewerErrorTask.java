/*
 * A coroutine body that reports a failure on the article viewer. It dismisses any open loading
 * dialog, then shows an alert built from the stored exception, with a positive-button listener
 * tied to the activity. invoke builds a fresh copy through create and runs it at once. The body
 * has no suspension points, so it finishes in one pass.
 */
package app.tasks;

import kotlin.ResultKt;
import androidx.fragment.app.FragmentManager;

import app.dialogs.LoadingDialogFragment;
import app.dialogs.SimpleAlertDialog;
import app.ui.callbacks.ArticleViewerClickHandler;

import ca.pridedor.android.library.viewControllers.ArticleViewerActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ArticleViewerErrorTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ArticleViewerActivity activity;
    public final Exception exception;

    public ArticleViewerErrorTask(ArticleViewerActivity articleViewerActivity, Exception exc, Continuation continuation) {
        super(2, continuation);
        this.activity = articleViewerActivity;
        this.exception = exc;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each invoke runs on a new instance bound to the given continuation, leaving this
        // instance's captured activity and exception untouched.
        return ((ArticleViewerErrorTask) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ArticleViewerErrorTask(this.activity, this.exception, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the value the coroutine was resumed with is a failure result, before any UI
        // is touched.
        ResultKt.throwOnFailure(obj);
        ArticleViewerActivity articleViewerActivity = this.activity;
        LoadingDialogFragment loadingDialogFragment = articleViewerActivity.loadingDialog;
        // The loading dialog may be absent, and the null check skips dismissal in that case.
        if (loadingDialogFragment != null) {
            loadingDialogFragment.dismissWithAnimation();
        }
        SimpleAlertDialog simpleAlertDialog = new SimpleAlertDialog();
        ArticleViewerClickHandler positiveListener = new ArticleViewerClickHandler(this.activity, 4);
        Exception exc = this.exception;
        // The exception and the listener are both set on the dialog before show is called.
        simpleAlertDialog.setExceptionError(exc);
        simpleAlertDialog.setPositiveListener(positiveListener);
        FragmentManager supportFragmentManager = articleViewerActivity.getSupportFragmentManager();
        // getClass() is called only for its side effect: it throws a NullPointerException right
        // away if the activity has no fragment manager.
        supportFragmentManager.getClass();
        // Shown with a null tag, so the dialog cannot be looked up later by tag.
        simpleAlertDialog.show(supportFragmentManager, null);
        return Unit.INSTANCE;
    }
}
