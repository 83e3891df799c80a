package app.dashboard;

import android.content.Context;

import app.dialogs.LoadingDialogFragment;
import app.dialogs.SimpleAlertDialog;
import helpers.CoroutineHelpers;
import util.ViewUtils;

/**
 * Coroutine step for a failed logout: it closes loading, removes stored auth data and shows the
 * exception.
 */
public final class LogoutErrorContinuation extends cc.j_2 implements kc.p_2 {
    public final Exception $error;
    public final SyncFragment screen;

    public LogoutErrorContinuation(SyncFragment syncFragment, Exception exc, ac.e_2 continuation) {
        super(2, continuation);
        this.screen = syncFragment;
        this.$error = exc;
    }

    @Override
    public final Object b(Object coroutineScope, Object continuation) {
        return ((LogoutErrorContinuation) create((vc.z_2) coroutineScope, (ac.e_2) continuation)).invokeSuspend(vb.n0_2.a);
    }

    @Override
    public final ac.e_2 create(Object obj, ac.e_2 continuation) {
        return new LogoutErrorContinuation(this.screen, this.$error, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        bc.a_2 coroutineSingletons = bc.a_2.COROUTINE_SUSPENDED;
        CoroutineHelpers.throwOnFailure(obj);
        LoadingDialogFragment loadingDialogFragment = this.screen.loadingDialog;
        if (loadingDialogFragment != null) {
            loadingDialogFragment.dismissWithAnimation();
        }
        // requireContext throws if the fragment is detached, and then no auth data is cleared.
        Context context = this.screen.requireContext();
        // Auth data is cleared even though the call failed, and before the dialog opens.
        ViewUtils.clearAuthData(context);
        SimpleAlertDialog simpleAlertDialog = new SimpleAlertDialog();
        simpleAlertDialog.setExceptionError(this.$error);
        CoroutineHelpers.showDialog(this.screen, simpleAlertDialog);
        return vb.n0_2.a;
    }
}
