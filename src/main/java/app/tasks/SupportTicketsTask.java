/*
 * Coroutine body for the support tickets screen. With a non-null URL it fetches the captured page
 * number and passes the completion callback on to the screen; when the URL is null it shows a
 * session-expired alert bound to the screen instead. invoke copies the task through create and
 * runs the body at once, returning Unit.
 */
package app.tasks;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import ca.pridedor.android.library.viewControllers.SupportTicketsActivity;

import androidx.fragment.app.FragmentManager;
import app.dialogs.SimpleAlertDialog;

public final class SupportTicketsTask extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Handed to fetchTicketsPage; it is not called on the null-URL path.
     */
    public final kotlin.jvm.functions.Function1 $completion;
    public final SupportTicketsActivity $this_SupportTicketsActivity;
    public final String $url;
    /**
     * The page number passed on unchanged; this code does not check its range.
     */
    public final int $page;

    public SupportTicketsTask(String str, SupportTicketsActivity supportTicketsActivity, int i, kotlin.jvm.functions.Function1 lVar, Continuation continuation) {
        super(2, continuation);
        this.$url = str;
        this.$this_SupportTicketsActivity = supportTicketsActivity;
        this.$page = i;
        this.$completion = lVar;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        SupportTicketsTask task = (SupportTicketsTask) create(scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SupportTicketsTask(this.$url, this.$this_SupportTicketsActivity, this.$page, this.$completion, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        SupportTicketsActivity supportTicketsActivity = this.$this_SupportTicketsActivity;
        // Only null versus non-null matters here; the URL's text is never passed to the fetch.
        if (this.$url != null) {
            int defaultPage = SupportTicketsActivity.DEFAULT_PAGE;
            supportTicketsActivity.fetchTicketsPage(this.$page, this.$completion);
        } else {
            SimpleAlertDialog simpleAlertDialog = new SimpleAlertDialog();
            // The listener gets the screen and the constant 1 and runs when the alert is acted on.
            simpleAlertDialog.setSessionExpired(new SupportTicketsClickListener(supportTicketsActivity, 1));
            FragmentManager supportFragmentManager = supportTicketsActivity.getSupportFragmentManager();
            // A null tag means the dialog cannot later be found by tag.
            simpleAlertDialog.show(supportFragmentManager, (String) null);
        }
        return Unit.INSTANCE;
    }
}
