/*
 * A coroutine body for the support ticket screen that behaves like a session gate. A non-null
 * token lets fetchTicket run with the stored action. A null token shows a session-expired alert
 * whose button is handled by a SupportTicketClickListener. invoke rebuilds the task through create
 * with the same token, activity and action, and runs it without suspending.
 */
package app.tasks;

import kotlin.ResultKt;
import androidx.fragment.app.FragmentManager;

import app.dialogs.SimpleAlertDialog;
import app.ui.callbacks.SupportTicketClickListener;

import ca.pridedor.android.library.viewControllers.SupportTicketDetailActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SupportTicketDetailTask extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Passed through unchanged to fetchTicket; this class never invokes it.
     */
    public final Function0 action;
    public final SupportTicketDetailActivity activity;
    public final String token;

    public SupportTicketDetailTask(String str, SupportTicketDetailActivity supportTicketDetailActivity, Function0 action, Continuation continuation) {
        super(2, continuation);
        this.token = str;
        this.activity = supportTicketDetailActivity;
        this.action = action;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SupportTicketDetailTask) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // All three captured values are copied into each new instance, so every run sees the same
        // token and action.
        return new SupportTicketDetailTask(this.token, this.activity, this.action, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure result passed in as the resume value is rethrown here, before the token is
        // checked.
        ResultKt.throwOnFailure(obj);
        // Only nullness decides the branch; the token's contents are never read.
        if (this.token != null) {
            SupportTicketDetailActivity supportTicketDetailActivity = this.activity;
            int i = SupportTicketDetailActivity.DEFAULT_INT;
            supportTicketDetailActivity.fetchTicket(this.action);
        } else {
            SimpleAlertDialog simpleAlertDialog = new SimpleAlertDialog();
            // The alert gets the listener built from the activity and the constant 5; the fetch
            // does not run on this path.
            simpleAlertDialog.setSessionExpired(new SupportTicketClickListener(this.activity, 5));
            FragmentManager supportFragmentManager = this.activity.getSupportFragmentManager();
            // Throws a NullPointerException early if the fragment manager is null.
            supportFragmentManager.getClass();
            simpleAlertDialog.show(supportFragmentManager, null);
        }
        return Unit.INSTANCE;
    }
}
