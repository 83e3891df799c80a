/*
 * Coroutine body that loads support tickets when a token exists and shows a session-expired alert
 * when it is null. On the non-null path ticketId goes to the activity's fetchTickets. On the null
 * path the alert's button is wired to a SupportTicketsClickListener of type 0, which calls
 * ViewUtils.startSupportTicket. Only the token's nullness is checked, and its value is not passed
 * on.
 */
package app.tasks;

import kotlin.ResultKt;
import ca.pridedor.android.library.viewControllers.SupportTicketsActivity;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import app.dialogs.SimpleAlertDialog;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;

public final class SupportTicketsTask2 extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {

    public final String token;

    public final SupportTicketsActivity activity;

    /**
     * Boxed, so it may be null; it is passed to fetchTickets unchanged.
     */
    public final Integer ticketId;

    public SupportTicketsTask2(String token, SupportTicketsActivity activity, Integer ticketId, Continuation continuation) {
        super(2, continuation);
        this.token = token;
        this.activity = activity;
        this.ticketId = ticketId;
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((SupportTicketsTask2) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation<?> continuation) {
        // Copies all three fields so that the instance invoke runs sees the same token, activity
        // and ticketId.
        return new SupportTicketsTask2(token, activity, ticketId, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure result before the token check.
        ResultKt.throwOnFailure(obj);

        String token = this.token;
        SupportTicketsActivity activity = this.activity;

        if (token != null) {
            Integer page = this.ticketId;

            activity.fetchTickets(page);
        } else {
            SimpleAlertDialog alertDialog = new SimpleAlertDialog();
            alertDialog.setSessionExpired(new SupportTicketsClickListener(activity, 0));

            // A null tag means the alert cannot later be found by tag.
            alertDialog.show(activity.getSupportFragmentManager(), (String) null);
        }

        return Unit.INSTANCE;
    }
}
