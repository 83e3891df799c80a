/*
 * Coroutine body that, given a captured URL, article id and article viewer screen, either reloads
 * that article's feed or, when the URL is null, shows a session-expired alert on that screen.
 * invoke copies the task through create and runs its body at once with Unit as the resumed value.
 * The body has no suspension point, so one call does all the work and always yields Unit.
 */
package app.tasks;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import ca.pridedor.android.library.viewControllers.ArticleViewerActivity;

import androidx.fragment.app.FragmentManager;
import app.dialogs.SimpleAlertDialog;
import app.ui.callbacks.ArticleViewerClickHandler;

public final class ArticleLinkTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String $articleId;
    public final ArticleViewerActivity $this_handleArticleAlert;
    public final String $url;

    public ArticleLinkTask(String str, ArticleViewerActivity articleViewerActivity, String str2, Continuation continuation) {
        super(2, continuation);
        this.$url = str;
        this.$this_handleArticleAlert = articleViewerActivity;
        this.$articleId = str2;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // create returns a new instance bound to the given continuation; the scope argument is not
        // used.
        ArticleLinkTask task = (ArticleLinkTask) create(scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ArticleLinkTask(this.$url, this.$this_handleArticleAlert, this.$articleId, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resumed value is a failure; when started through invoke it is always
        // Unit.
        ResultKt.throwOnFailure(obj);
        // Only null versus non-null matters here; the URL's text is never read, and the article id
        // is passed on as it is.
        if (this.$url != null) {
            this.$this_handleArticleAlert.loadFeedById(this.$articleId);
        } else {
            SimpleAlertDialog simpleAlertDialog = new SimpleAlertDialog();
            simpleAlertDialog.setSessionExpired(new ArticleViewerClickHandler(this.$this_handleArticleAlert, 6));
            FragmentManager supportFragmentManager = this.$this_handleArticleAlert.getSupportFragmentManager();
            // A null tag means the dialog cannot later be looked up by tag through the fragment
            // manager.
            simpleAlertDialog.show(supportFragmentManager, (String) null);
        }
        return Unit.INSTANCE;
    }
}
