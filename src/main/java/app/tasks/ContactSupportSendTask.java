/*
 * Chooses between sending a support report and telling the user their session has expired, based
 * on whether a user id was supplied. With an id it hands subject and message to the activity's
 * submitReport; without one it shows a session-expired alert wired to a ClickRouter on the same
 * activity.
 */
package app.tasks;

import androidx.fragment.app.FragmentManager;

import app.dialogs.SimpleAlertDialog;
import app.ui.callbacks.ClickRouter;
import ca.pridedor.android.library.viewControllers.ContactSupportActivity;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ContactSupportSendTask extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final String userId;
    public final ContactSupportActivity activity;
    public final String subject;
    public final String message;

    public ContactSupportSendTask(String userId, ContactSupportActivity activity, String subject, String message, Continuation continuation) {
        super(2, continuation);
        this.userId = userId;
        this.activity = activity;
        this.subject = subject;
        this.message = message;
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return new ContactSupportSendTask(this.userId, this.activity, this.subject, this.message, continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation<?> continuation) {
        return new ContactSupportSendTask(this.userId, this.activity, this.subject, this.message, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // A null id is the only trigger for the session-expired dialog; an empty string still
        // counts as present and goes on to submitReport.
        if (this.userId != null) {
            this.activity.submitReport(this.subject, this.message);
        } else {
            SimpleAlertDialog simpleAlertDialog = new SimpleAlertDialog();
            ContactSupportActivity contactSupportActivity = this.activity;
            simpleAlertDialog.setSessionExpired(new ClickRouter(contactSupportActivity, 8));
            FragmentManager fragmentManager = this.activity.getSupportFragmentManager();
            // getClass throws NullPointerException if no fragment manager is returned, so the
            // dialog is never shown on a null manager.
            fragmentManager.getClass();
            // No tag is given, so the dialog cannot be looked up later by tag.
            simpleAlertDialog.show(fragmentManager, null);
        }
        return Unit.INSTANCE;
    }
}
