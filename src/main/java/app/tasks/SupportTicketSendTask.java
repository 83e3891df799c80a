/*
 * Posts a text comment on a support ticket when a ticket id is present, and otherwise shows a
 * session-expired alert. It mirrors the attachment variant but sends no attachment list and uses
 * argument 6 for the SupportTicketClickListener. The completion callback is passed to postComment
 * and is not called on the dialog path.
 */
package app.tasks;

import androidx.fragment.app.FragmentManager;

import app.dialogs.SimpleAlertDialog;
import ca.pridedor.android.library.viewControllers.SupportTicketDetailActivity;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import app.ui.callbacks.SupportTicketClickListener;

public final class SupportTicketSendTask extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final String ticketId;
    public final SupportTicketDetailActivity activity;
    /**
     * Handed to postComment as its text argument; it is not checked for null or emptiness here.
     */
    public final String subject;
    public final Function0<Unit> onDone;

    public SupportTicketSendTask(String ticketId, SupportTicketDetailActivity activity, String subject, Function0<Unit> onDone, Continuation continuation) {
        super(2, continuation);
        this.ticketId = ticketId;
        this.activity = activity;
        this.subject = subject;
        this.onDone = onDone;
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        // Builds a copy bound to the given continuation and runs it immediately; since nothing
        // suspends, postComment is called or the dialog shown before invoke returns.
        return new SupportTicketSendTask(this.ticketId, this.activity, this.subject, this.onDone, continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation<?> continuation) {
        return new SupportTicketSendTask(this.ticketId, this.activity, this.subject, this.onDone, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Null is the only value that triggers the dialog; the id is not forwarded to postComment.
        if (this.ticketId != null) {
            int i = SupportTicketDetailActivity.DEFAULT_INT;
            this.activity.postComment(this.subject, this.onDone);
        } else {
            SimpleAlertDialog simpleAlertDialog = new SimpleAlertDialog();
            SupportTicketDetailActivity supportTicketDetailActivity = this.activity;
            simpleAlertDialog.setSessionExpired(new SupportTicketClickListener(supportTicketDetailActivity, 6));
            FragmentManager fragmentManager = this.activity.getSupportFragmentManager();
            fragmentManager.getClass();
            simpleAlertDialog.show(fragmentManager, null);
        }
        return Unit.INSTANCE;
    }
}
