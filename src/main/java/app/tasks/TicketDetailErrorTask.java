/*
 * Coroutine body for the support ticket detail screen that reports a captured exception. It first
 * dismisses the screen's loading dialog, if one is set, then shows an alert built from the
 * exception. invoke builds a fresh task for the given continuation and runs the body at once.
 * There is no suspension point, so both steps finish before invoke returns Unit.
 */
package app.tasks;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import ca.pridedor.android.library.viewControllers.SupportTicketDetailActivity;

import androidx.fragment.app.FragmentManager;
import app.dialogs.LoadingDialogFragment;
import app.dialogs.SimpleAlertDialog;

public final class TicketDetailErrorTask extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * The exception shown to the user; it is passed to the dialog as it is.
     */
    public final Exception $exception;
    public final SupportTicketDetailActivity this_SupportTicketDetailActivity;

    public TicketDetailErrorTask(SupportTicketDetailActivity supportTicketDetailActivity, Exception exc, Continuation continuation) {
        super(2, continuation);
        this.this_SupportTicketDetailActivity = supportTicketDetailActivity;
        this.$exception = exc;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        TicketDetailErrorTask task = new TicketDetailErrorTask(this.this_SupportTicketDetailActivity, this.$exception, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new TicketDetailErrorTask(this.this_SupportTicketDetailActivity, this.$exception, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // The loading dialog is closed before the alert is shown so it does not stay open behind
        // the error.
        LoadingDialogFragment loadingDialogFragment = this.this_SupportTicketDetailActivity.loadingDialog;
        if (loadingDialogFragment != null) {
            loadingDialogFragment.dismissWithAnimation();
        }
        SimpleAlertDialog simpleAlertDialog = new SimpleAlertDialog();
        // The dialog's text comes from the exception through setExceptionError.
        simpleAlertDialog.setExceptionError(this.$exception);
        FragmentManager supportFragmentManager = this.this_SupportTicketDetailActivity.getSupportFragmentManager();
        // A null tag means the dialog cannot later be found by tag through the fragment manager.
        simpleAlertDialog.show(supportFragmentManager, (String) null);
        return Unit.INSTANCE;
    }
}
