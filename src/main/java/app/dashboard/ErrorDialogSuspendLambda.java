package app.dashboard;

import androidx.fragment.app.FragmentManager;

import app.dialogs.SimpleAlertDialog;
import helpers.CoroutineHelpers;

/**
 * Shows the exception in the dashboard's alert dialog. No loading dialog is dismissed here.
 */
public final class ErrorDialogSuspendLambda extends cc.j_2 implements kc.p_2 {
    public final DashboardFragment fragment;
    public final Exception exception;

    public ErrorDialogSuspendLambda(DashboardFragment dashboardFragment, Exception exc, ac.e_2 continuation) {
        this.fragment = dashboardFragment;
        this.exception = exc;
        super(2, continuation);
    }

    @Override
    public final Object b(Object obj, Object obj2) {
        return ((ErrorDialogSuspendLambda) create(obj, (ac.e_2) obj2)).invokeSuspend(vb.n0_2.a);
    }

    @Override
    public final ac.e_2 create(Object obj, ac.e_2 continuation) {
        return new ErrorDialogSuspendLambda(this.fragment, this.exception, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        bc.a_2 coroutineSingletons = bc.a_2.COROUTINE_SUSPENDED;
        CoroutineHelpers.throwOnFailure(obj);
        DashboardFragment dashboardFragment = this.fragment;
        // The dialog comes from lazyTagAdapter, not built here, so its exception is set before
        // every show. requireActivity throws when the fragment is detached.
        SimpleAlertDialog simpleAlertDialog = (SimpleAlertDialog) dashboardFragment.lazyTagAdapter.getValue();
        simpleAlertDialog.setExceptionError(this.exception);
        FragmentManager fragmentManagerR = dashboardFragment.requireActivity().getSupportFragmentManager();
        simpleAlertDialog.show(fragmentManagerR, null);
        return vb.n0_2.a;
    }
}
