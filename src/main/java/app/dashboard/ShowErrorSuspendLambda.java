package app.dashboard;

import app.dialogs.LoadingDialogFragment;
import app.dialogs.SimpleAlertDialog;
import helpers.CoroutineHelpers;

/**
 * Shows the exception in an alert over the login sheet, after closing the sheet's loading dialog.
 */
public final class ShowErrorSuspendLambda extends cc.j_2 implements kc.p_2 {
    public final Exception exception;
    public final LoginBottomSheet fragment;

    public ShowErrorSuspendLambda(LoginBottomSheet loginBottomSheet, Exception exc, ac.e_2 continuation) {
        this.fragment = loginBottomSheet;
        this.exception = exc;
        super(2, continuation);
    }

    @Override
    public final Object b(Object obj, Object obj2) {
        return ((ShowErrorSuspendLambda) create(obj, (ac.e_2) obj2)).invokeSuspend(vb.n0_2.a);
    }

    @Override
    public final ac.e_2 create(Object obj, ac.e_2 continuation) {
        return new ShowErrorSuspendLambda(this.fragment, this.exception, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        bc.a_2 coroutineSingletons = bc.a_2.COROUTINE_SUSPENDED;
        CoroutineHelpers.throwOnFailure(obj);
        LoginBottomSheet loginBottomSheet = this.fragment;
        LoadingDialogFragment loadingDialogFragment = loginBottomSheet.host;
        // host may be null. Dismissing it first keeps the loading dialog from staying under the
        // error alert.
        if (loadingDialogFragment != null) {
            loadingDialogFragment.dismissWithAnimation();
        }
        SimpleAlertDialog simpleAlertDialog = new SimpleAlertDialog();
        simpleAlertDialog.setExceptionError(this.exception);
        // Shown through CoroutineHelpers.showDialog with the sheet itself, not through
        // requireActivity as the sibling lambdas do.
        CoroutineHelpers.showDialog(loginBottomSheet, simpleAlertDialog);
        return vb.n0_2.a;
    }
}
