/*
 * Reacts to a Retrofit response on the approval screen. A successful status shows a non-cancelable
 * confirmation whose OK button runs a NavigationClickListener. Any other status dismisses the
 * fragment's loading dialog and shows the server's error message together with the HTTP code. The
 * response and fragment are captured at construction and carried into each new instance by create,
 * and the body finishes without suspending.
 */
package app.dashboard;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import androidx.fragment.app.FragmentManager;

import ca.pridedor.android.ochapowace.R;
import app.dialogs.LoadingDialogFragment;
import app.dialogs.SimpleAlertDialog;
import helpers.CoroutineHelpers;
import retrofit2.Response;
import utils.ViewUtils;

public final class ResponseCheckSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Response response;
    public final ApprovalFragment fragment;

    public ResponseCheckSuspendLambda(Response response, ApprovalFragment approvalFragment, Continuation continuation) {
        super(2, continuation);
        this.response = response;
        this.fragment = approvalFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ResponseCheckSuspendLambda) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ResponseCheckSuspendLambda(this.response, this.fragment, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        Response response = this.response;
        // isSuccessful is true only for codes 200 to 299, so a 204 takes the confirmation path
        // while a 401 or 500 takes the error path.
        boolean zIsSuccessful = response.isSuccessful();
        ApprovalFragment approvalFragment = this.fragment;
        if (zIsSuccessful) {
            SimpleAlertDialog simpleAlertDialog = new SimpleAlertDialog();
            simpleAlertDialog.setTitleRes(R.string.alert_message_response_received);
            NavigationClickListener navigationClickListener = new NavigationClickListener(approvalFragment, simpleAlertDialog, 1);
            simpleAlertDialog.setPositiveRes(R.string.alert_button_ok);
            simpleAlertDialog.setPositiveListener(navigationClickListener);
            // Back and outside taps cannot close it, so the only exit is through the OK listener.
            simpleAlertDialog.setCancelable(false);
            FragmentManager fragmentManagerR = approvalFragment.requireActivity().getSupportFragmentManager();
            simpleAlertDialog.show(fragmentManagerR, null);
        } else {
            LoadingDialogFragment loadingDialogFragment = approvalFragment.loadingDialog;
            // The loading dialog may never have been created, so it is dismissed only when
            // present.
            if (loadingDialogFragment != null) {
                loadingDialogFragment.dismissWithAnimation();
            }
            SimpleAlertDialog simpleAlertDialog2 = new SimpleAlertDialog();
            // ViewUtils derives the error text from the response, and it is shown alongside the
            // numeric status code.
            simpleAlertDialog2.showErrorResponse(ViewUtils.getErrorMessage(response), response.code());
            FragmentManager fragmentManagerR2 = approvalFragment.requireActivity().getSupportFragmentManager();
            simpleAlertDialog2.show(fragmentManagerR2, null);
        }
        return Unit.INSTANCE;
    }
}
