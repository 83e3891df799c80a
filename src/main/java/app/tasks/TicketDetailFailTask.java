package app.tasks;

import ca.pridedor.android.library.viewControllers.SupportTicketDetailActivity;

import androidx.fragment.app.FragmentManager;
import app.dialogs.LoadingDialogFragment;
import app.dialogs.SimpleAlertDialog;

/**
 * Used when loading a support ticket's detail fails. It hides the loading dialog and reports the
 * exception in an alert.
 */
public final class TicketDetailFailTask extends cc.j_2 implements kc.p_2 {
    public final Exception $error;
    public final SupportTicketDetailActivity this_SupportTicketDetailActivity;

    public TicketDetailFailTask(SupportTicketDetailActivity supportTicketDetailActivity, Exception exc, ac.e_2 continuation) {
        super(2, continuation);
        this.this_SupportTicketDetailActivity = supportTicketDetailActivity;
        this.$error = exc;
    }

    @Override
    public final Object b(Object scope, Object continuation) {
        TicketDetailFailTask task = new TicketDetailFailTask(this.this_SupportTicketDetailActivity, this.$error, (ac.e_2) continuation);
        vb.n0_2 unit = vb.n0_2.a;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final ac.e_2 create(Object obj, ac.e_2 continuation) {
        return new TicketDetailFailTask(this.this_SupportTicketDetailActivity, this.$error, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        bc.a_2 suspended = bc.a_2.COROUTINE_SUSPENDED;
        p.a3_2.Y(obj);
        // The field is null-checked, so a screen that never showed a loading dialog still gets the
        // alert.
        LoadingDialogFragment loadingDialogFragment = this.this_SupportTicketDetailActivity.loadingDialog;
        if (loadingDialogFragment != null) {
            loadingDialogFragment.dismissWithAnimation();
        }
        SimpleAlertDialog simpleAlertDialog = new SimpleAlertDialog();
        // The exception object itself goes to the dialog, which builds its message from it.
        simpleAlertDialog.setExceptionError(this.$error);
        // The dialog is shown with a null tag, so it cannot be found again by tag.
        FragmentManager supportFragmentManager = this.this_SupportTicketDetailActivity.getSupportFragmentManager();
        simpleAlertDialog.show(supportFragmentManager, (String) null);
        return vb.n0_2.a;
    }
}
