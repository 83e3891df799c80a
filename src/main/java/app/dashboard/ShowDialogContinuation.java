package app.dashboard;

import app.dialogs.SimpleAlertDialog;
import helpers.CoroutineHelpers;

/**
 * Coroutine step that shows a session-expired dialog on the given fragment manager.
 */
public final class ShowDialogContinuation extends cc.j_2 implements kc.p_2 {
    public final androidx.fragment.app.y0_2 $it;
    public final DashboardFragment fragment;

    public ShowDialogContinuation(androidx.fragment.app.y0_2 fragmentManager, DashboardFragment dashboardFragment, ac.e_2 continuation) {
        super(2, continuation);
        this.$it = fragmentManager;
        this.fragment = dashboardFragment;
    }

    @Override
    public final Object b(Object coroutineScope, Object continuation) {
        return ((ShowDialogContinuation) create((vc.z_2) coroutineScope, (ac.e_2) continuation)).invokeSuspend(vb.n0_2.a);
    }

    @Override
    public final ac.e_2 create(Object obj, ac.e_2 continuation) {
        return new ShowDialogContinuation(this.$it, this.fragment, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        bc.a_2 coroutineSingletons = bc.a_2.COROUTINE_SUSPENDED;
        CoroutineHelpers.throwOnFailure(obj);
        // Stays null when there is no fragment manager to show the dialog with
        vb.n0_2 result = null;
        androidx.fragment.app.y0_2 fragmentManager = this.$it;
        // With no manager, nothing is shown and null is returned instead of the usual result.
        if (fragmentManager != null) {
            SimpleAlertDialog simpleAlertDialog = new SimpleAlertDialog();
            simpleAlertDialog.setSessionExpired(new DashboardClickListener(this.fragment, 4));
            simpleAlertDialog.show(fragmentManager, (String) null);
            result = vb.n0_2.a;
        }
        return result;
    }
}
