package app.dashboard;

import app.common.CoroutineHelpers;
import app.dialogs.LoadingDialogFragment;
import app.dialogs.SimpleAlertDialog;

/**
 * Same as ExceptionCoroutine except that stored user data is kept. Only the loading dialog closes
 * and the exception is shown.
 */
public final class ExceptionDialogCoroutine extends cc.j_2 implements kc.p_2 {
    public final Exception exception;
    public final LoginBottomSheet fragment;

    public ExceptionDialogCoroutine(LoginBottomSheet loginBottomSheet, Exception exc, ac.e_2 continuation) {
        super(2, continuation);
        this.fragment = loginBottomSheet;
        this.exception = exc;
    }

    @Override
    public final Object b(Object obj, Object obj2) {
        ac.e_2 continuation = (ac.e_2) obj2;
        vc.z_2 coroutineScope = (vc.z_2) obj;
        ExceptionDialogCoroutine exceptionDialogCoroutine = new ExceptionDialogCoroutine(this.fragment, this.exception, continuation);
        vb.n0_2 unit = vb.n0_2.a;
        exceptionDialogCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final ac.e_2 create(Object obj, ac.e_2 continuation) {
        return new ExceptionDialogCoroutine(this.fragment, this.exception, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        bc.a_2 coroutineSingletons = bc.a_2.COROUTINE_SUSPENDED;
        CoroutineHelpers.throwOnFailure(obj);
        LoginBottomSheet loginBottomSheet = this.fragment;
        // A null host skips the dismiss. The alert is still shown through
        // CoroutineHelpers.showDialog.
        LoadingDialogFragment loadingDialogFragment = loginBottomSheet.host;
        if (loadingDialogFragment != null) {
            loadingDialogFragment.dismissWithAnimation();
        }
        SimpleAlertDialog simpleAlertDialog = new SimpleAlertDialog();
        simpleAlertDialog.setExceptionError(this.exception);
        CoroutineHelpers.showDialog(loginBottomSheet, simpleAlertDialog);
        return vb.n0_2.a;
    }
}
