package app.dashboard;

import app.dialogs.LoadingDialogFragment;
import app.dialogs.SimpleAlertDialog;
import helpers.CoroutineHelpers;

/**
 * Coroutine step that reports a failed sync call through an exception dialog.
 */
public final class ShowFailureContinuation extends cc.j_2 implements kc.p_2 {
    public final Exception $error;
    public final SyncFragment screen;

    public ShowFailureContinuation(SyncFragment syncFragment, Exception exc, ac.e_2 continuation) {
        super(2, continuation);
        this.screen = syncFragment;
        this.$error = exc;
    }

    @Override
    public final Object b(Object coroutineScope, Object continuation) {
        return ((ShowFailureContinuation) create((vc.z_2) coroutineScope, (ac.e_2) continuation)).invokeSuspend(vb.n0_2.a);
    }

    @Override
    public final ac.e_2 create(Object obj, ac.e_2 continuation) {
        return new ShowFailureContinuation(this.screen, this.$error, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        bc.a_2 coroutineSingletons = bc.a_2.COROUTINE_SUSPENDED;
        CoroutineHelpers.throwOnFailure(obj);
        LoadingDialogFragment loadingDialogFragment = this.screen.loadingDialog;
        // The loading dialog is dismissed before the error is shown; a null dialog is skipped.
        if (loadingDialogFragment != null) {
            loadingDialogFragment.dismissWithAnimation();
        }
        SimpleAlertDialog simpleAlertDialog = new SimpleAlertDialog();
        // The message comes from the exception, not from a response code.
        simpleAlertDialog.setExceptionError(this.$error);
        CoroutineHelpers.showDialog(this.screen, simpleAlertDialog);
        return vb.n0_2.a;
    }
}
