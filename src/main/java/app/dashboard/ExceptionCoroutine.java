package app.dashboard;

import app.common.CoroutineHelpers;
import app.dialogs.LoadingDialogFragment;
import app.dialogs.SimpleAlertDialog;
import app.util.ViewUtils;

/**
 * Login failure path that wipes saved user data before showing the exception.
 * ExceptionDialogCoroutine does the same but keeps the data.
 */
public final class ExceptionCoroutine extends cc.j_2 implements kc.p_2 {
    public final Exception exception;
    public final LoginBottomSheet fragment;

    public ExceptionCoroutine(LoginBottomSheet loginBottomSheet, Exception exc, ac.e_2 continuation) {
        super(2, continuation);
        this.fragment = loginBottomSheet;
        this.exception = exc;
    }

    @Override
    public final Object b(Object obj, Object obj2) {
        ac.e_2 continuation = (ac.e_2) obj2;
        vc.z_2 coroutineScope = (vc.z_2) obj;
        ExceptionCoroutine exceptionCoroutine = new ExceptionCoroutine(this.fragment, this.exception, continuation);
        vb.n0_2 unit = vb.n0_2.a;
        exceptionCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final ac.e_2 create(Object obj, ac.e_2 continuation) {
        return new ExceptionCoroutine(this.fragment, this.exception, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        bc.a_2 coroutineSingletons = bc.a_2.COROUTINE_SUSPENDED;
        CoroutineHelpers.throwOnFailure(obj);
        LoginBottomSheet loginBottomSheet = this.fragment;
        // host is the loading dialog and may be null. Only the dismiss is skipped then; clearing
        // and the alert still happen.
        LoadingDialogFragment loadingDialogFragment = loginBottomSheet.host;
        if (loadingDialogFragment != null) {
            loadingDialogFragment.dismissWithAnimation();
        }
        // Clearing runs before the alert is created, so stored data is gone whatever the user does
        // with the dialog.
        ViewUtils.clearUserData(loginBottomSheet.requireContext());
        SimpleAlertDialog simpleAlertDialog = new SimpleAlertDialog();
        simpleAlertDialog.setExceptionError(this.exception);
        CoroutineHelpers.showDialog(loginBottomSheet, simpleAlertDialog);
        return vb.n0_2.a;
    }
}
