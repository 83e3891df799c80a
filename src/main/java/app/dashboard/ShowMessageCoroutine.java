/*
 * Suspend block that finishes an unlike on the dashboard by one of two paths, chosen when it runs.
 * The three values are fixed at construction and copied into every instance that invoke or create
 * makes, and the body runs without suspending. title must name the post, since the retry path
 * passes it, not message, to unlikePost.
 */
package app.dashboard;

import kotlin.ResultKt;
import androidx.fragment.app.FragmentManager;

import app.dialogs.SimpleAlertDialog;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import helpers.CoroutineHelpers;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

/**
 * Unlikes the post again when message (the refreshed token) is non-null, otherwise reports an
 * expired session.
 */
public final class ShowMessageCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String message;
    public final DashboardFragment host;
    public final String title;

    public ShowMessageCoroutine(String str, DashboardFragment dashboardFragment, String str2, Continuation continuation) {
        super(2, continuation);
        this.message = str;
        this.host = dashboardFragment;
        this.title = str2;
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return new ShowMessageCoroutine(this.message, this.host, this.title, (Continuation) obj2).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ShowMessageCoroutine(this.message, this.host, this.title, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons dataPersister = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        String str = this.message;
        DashboardFragment url = this.host;
        // message is only tested for null. The post unliked is the one named by title.
        if (str != null) {
            String uri = this.title;
            url.unlikePost(uri);
        } else {
            SimpleAlertDialog simpleAlertDialog = new SimpleAlertDialog();
            // Action 3 picks the dashboard listener's behaviour for the expired-session button,
            // while LoginCoroutine uses 7 for its own alert.
            DashboardClickListener simpleAlertDialog2 = new DashboardClickListener(url, 3);
            simpleAlertDialog.setSessionExpired(simpleAlertDialog2);
            // requireActivity throws if the dashboard is detached, so this path needs the fragment
            // to be attached.
            FragmentManager fragmentManager = url.requireActivity().getSupportFragmentManager();
            simpleAlertDialog.show(fragmentManager, null);
        }
        return Unit.INSTANCE;
    }
}
