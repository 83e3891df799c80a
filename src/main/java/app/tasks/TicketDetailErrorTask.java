package app.tasks;

import ca.pridedor.android.library.viewControllers.SupportTicketDetailActivity;

import androidx.fragment.app.FragmentManager;
import app.dialogs.LoadingDialogFragment;
import app.dialogs.SimpleAlertDialog;

/**
 * Used when a support ticket detail call throws. It hides the loading dialog and shows the
 * exception in an alert.
 */
public final class TicketDetailErrorTask extends cc.j_2 implements kc.p_2 {
    public final Exception $exception;
    public final SupportTicketDetailActivity this_SupportTicketDetailActivity;

    public TicketDetailErrorTask(SupportTicketDetailActivity supportTicketDetailActivity, Exception exc, ac.e_2 continuation) {
        super(2, continuation);
        this.this_SupportTicketDetailActivity = supportTicketDetailActivity;
        this.$exception = exc;
    }

    @Override
    public final Object b(Object scope, Object continuation) {
        // Builds a new task with the same activity and exception and runs it at once. It returns
        // the same constant every time.
        TicketDetailErrorTask task = new TicketDetailErrorTask(this.this_SupportTicketDetailActivity, this.$exception, (ac.e_2) continuation);
        vb.n0_2 unit = vb.n0_2.a;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final ac.e_2 create(Object obj, ac.e_2 continuation) {
        return new TicketDetailErrorTask(this.this_SupportTicketDetailActivity, this.$exception, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        bc.a_2 suspended = bc.a_2.COROUTINE_SUSPENDED;
        p.a3_2.Y(obj);
        // The field is null-checked, so the alert still appears when no loading dialog was shown.
        LoadingDialogFragment loadingDialogFragment = this.this_SupportTicketDetailActivity.loadingDialog;
        if (loadingDialogFragment != null) {
            loadingDialogFragment.dismissWithAnimation();
        }
        SimpleAlertDialog simpleAlertDialog = new SimpleAlertDialog();
        // The exception object itself goes to the dialog, which builds its message from it.
        simpleAlertDialog.setExceptionError(this.$exception);
        FragmentManager supportFragmentManager = this.this_SupportTicketDetailActivity.getSupportFragmentManager();
        simpleAlertDialog.show(supportFragmentManager, (String) null);
        return vb.n0_2.a;
    }
}
