/*
 * A coroutine body that reports a captured exception on a SupportTicketDetailActivity. It closes
 * the screen's loading dialog and then shows an alert built from the error. invoke goes through
 * create to get a copy bound to the new continuation and runs invokeSuspend with Unit. The body
 * never suspends, so it finishes in that one call and returns Unit.
 */
package app.tasks;

import kotlin.ResultKt;
import ca.pridedor.android.library.viewControllers.SupportTicketDetailActivity;

import androidx.fragment.app.FragmentManager;

import app.dialogs.LoadingDialogFragment;
import app.dialogs.SimpleAlertDialog;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class SupportTicketDetailErrorCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final SupportTicketDetailActivity activity;
    public final Exception error;

    public SupportTicketDetailErrorCoroutine(SupportTicketDetailActivity supportTicketDetailActivity, Exception error, Continuation continuation) {
        super(2, continuation);
        this.activity = supportTicketDetailActivity;
        this.error = error;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        // Unit is never a failure result, so throwOnFailure passes on this path.
        return ((SupportTicketDetailErrorCoroutine) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object argument, Continuation continuation) {
        // The activity and error are carried into each copy unchanged; only the continuation
        // differs.
        return new SupportTicketDetailErrorCoroutine(this.activity, this.error, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        SupportTicketDetailActivity supportTicketDetailActivity = this.activity;
        LoadingDialogFragment loadingDialogFragment = supportTicketDetailActivity.loadingDialog;
        if (loadingDialogFragment != null) {
            // Closing the loading dialog first keeps it from staying up behind the alert. If the
            // field is null, this step is skipped.
            loadingDialogFragment.dismissWithAnimation();
        }
        SimpleAlertDialog simpleAlertDialog = new SimpleAlertDialog();
        simpleAlertDialog.setExceptionError(this.error);

        FragmentManager supportFragmentManager = supportTicketDetailActivity.getSupportFragmentManager();
        // A null tag means the shown alert cannot be looked up by tag afterwards.
        simpleAlertDialog.show(supportFragmentManager, null);

        return Unit.INSTANCE;
    }
}
