package app.dashboard;

import androidx.fragment.app.FragmentManager;

import ca.pridedor.android.ochapowace.R;
import app.dialogs.LoadingDialogFragment;
import app.dialogs.SimpleAlertDialog;
import helpers.CoroutineHelpers;
import retrofit2.Response;
import utils.ViewUtils;

/**
 * Handles a finished Retrofit response on the approval screen. Success gets a confirmation; any
 * other status gets an error alert.
 */
public final class ResponseCheckSuspendLambda extends cc.j_2 implements kc.p_2 {
    public final Response response;
    public final ApprovalFragment fragment;

    public ResponseCheckSuspendLambda(Response response, ApprovalFragment approvalFragment, ac.e_2 continuation) {
        this.response = response;
        this.fragment = approvalFragment;
        super(2, continuation);
    }

    @Override
    public final Object b(Object obj, Object obj2) {
        return ((ResponseCheckSuspendLambda) create(obj, (ac.e_2) obj2)).invokeSuspend(vb.n0_2.a);
    }

    @Override
    public final ac.e_2 create(Object obj, ac.e_2 continuation) {
        return new ResponseCheckSuspendLambda(this.response, this.fragment, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        bc.a_2 coroutineSingletons = bc.a_2.COROUTINE_SUSPENDED;
        CoroutineHelpers.throwOnFailure(obj);
        Response response = this.response;
        // isSuccessful means a status from 200 to 299. So 204 takes this branch, and 304 or 401
        // take the error branch.
        boolean zIsSuccessful = response.isSuccessful();
        ApprovalFragment approvalFragment = this.fragment;
        if (zIsSuccessful) {
            SimpleAlertDialog simpleAlertDialog = new SimpleAlertDialog();
            simpleAlertDialog.titleRes = R.string.alert_message_response_received;
            NavigationClickListener navigationClickListener = new NavigationClickListener(approvalFragment, simpleAlertDialog, 1);
            simpleAlertDialog.positiveButtonRes = R.string.alert_button_ok;
            simpleAlertDialog.positiveListener = navigationClickListener;
            // Not cancelable, so the dialog can only be left through OK and its
            // NavigationClickListener.
            simpleAlertDialog.setCancelable(false);
            FragmentManager fragmentManagerR = approvalFragment.requireActivity().getSupportFragmentManager();
            simpleAlertDialog.show(fragmentManagerR, null);
        } else {
            // Only this branch dismisses loadingDialog, which may be null.
            LoadingDialogFragment loadingDialogFragment = approvalFragment.loadingDialog;
            if (loadingDialogFragment != null) {
                loadingDialogFragment.dismissWithAnimation();
            }
            SimpleAlertDialog simpleAlertDialog2 = new SimpleAlertDialog();
            // The alert gets both the extracted error message and the raw status code.
            simpleAlertDialog2.showErrorResponse(ViewUtils.getErrorMessage(response), response.code());
            FragmentManager fragmentManagerR2 = approvalFragment.requireActivity().getSupportFragmentManager();
            simpleAlertDialog2.show(fragmentManagerR2, null);
        }
        return vb.n0_2.a;
    }
}
