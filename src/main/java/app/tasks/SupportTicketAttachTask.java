/*
 * Posts a reply with attachments on a support ticket, or shows a session-expired alert when no
 * ticket id is present. With an id, the subject text, attachment list and completion callback go
 * to the activity's postReply. Otherwise the dialog is wired to a SupportTicketClickListener with
 * argument 4, and the callback is never invoked here.
 */
package app.tasks;

import androidx.fragment.app.FragmentManager;

import app.dialogs.SimpleAlertDialog;
import app.ui.callbacks.SupportTicketClickListener;
import ca.pridedor.android.library.viewControllers.SupportTicketDetailActivity;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import java.util.ArrayList;

public final class SupportTicketAttachTask extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final String ticketId;
    public final SupportTicketDetailActivity activity;
    public final String subject;
    /**
     * A raw ArrayList passed through without copying or checking element types; changes the caller
     * makes before the coroutine runs are visible to postReply.
     */
    public final ArrayList attachments;
    public final Function0<Unit> onDone;

    public SupportTicketAttachTask(String ticketId, SupportTicketDetailActivity activity, String subject, ArrayList attachments, Function0<Unit> onDone, Continuation continuation) {
        super(2, continuation);
        this.ticketId = ticketId;
        this.activity = activity;
        this.subject = subject;
        this.attachments = attachments;
        this.onDone = onDone;
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return new SupportTicketAttachTask(this.ticketId, this.activity, this.subject, this.attachments, this.onDone, continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation<?> continuation) {
        return new SupportTicketAttachTask(this.ticketId, this.activity, this.subject, this.attachments, this.onDone, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Only a null id takes the dialog path; the id itself is not forwarded to postReply.
        if (this.ticketId != null) {
            int i = SupportTicketDetailActivity.DEFAULT_INT;
            // onDone is handed over rather than called, so postReply decides when it runs.
            this.activity.postReply(this.subject, this.attachments, this.onDone);
        } else {
            SimpleAlertDialog simpleAlertDialog = new SimpleAlertDialog();
            SupportTicketDetailActivity supportTicketDetailActivity = this.activity;
            simpleAlertDialog.setSessionExpired(new SupportTicketClickListener(supportTicketDetailActivity, 4));
            FragmentManager fragmentManager = this.activity.getSupportFragmentManager();
            fragmentManager.getClass();
            // getClass above throws if the manager is null, so show is only reached with a real
            // manager.
            simpleAlertDialog.show(fragmentManager, null);
        }
        return Unit.INSTANCE;
    }
}
