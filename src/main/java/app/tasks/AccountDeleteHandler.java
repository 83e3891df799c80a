/*
 * Handles the Retrofit response of an account deletion request on the profile edit screen, as a
 * coroutine body. invoke builds a fresh copy through create and runs invokeSuspend, which does all
 * its work in one pass without suspending. Both branches first dismiss the activity's loading
 * dialog if one is set. A successful response then shows a success alert that cannot be cancelled
 * and whose OK button runs a ProfileEditClickHandler. Any other response shows an error alert
 * built from the parsed error body and the HTTP status.
 */
package app.tasks;

import kotlin.ResultKt;
import ca.pridedor.android.library.viewControllers.ProfileEditActivity;
import ca.pridedor.android.ochapowace.R;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import app.dialogs.LoadingDialogFragment;
import app.dialogs.SimpleAlertDialog;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import retrofit2.Response;
import app.ui.callbacks.ProfileEditClickHandler;
import utils.ViewUtils;
import com.google.gson.JsonObject;

public final class AccountDeleteHandler extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {

    /**
     * Response that was already received; invokeSuspend reads its success flag, error body and
     * status code.
     */
    public final Response response;

    /**
     * Screen that supplies the loading dialog and the fragment manager that hosts the alerts.
     */
    public final ProfileEditActivity activity;

    public AccountDeleteHandler(ProfileEditActivity activity, Continuation continuation, Response response) {
        super(2, continuation);
        this.response = response;
        this.activity = activity;
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        // Each call goes through create, so invokeSuspend runs on a new instance that carries the
        // same response and activity.
        return ((AccountDeleteHandler) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation<?> continuation) {
        return new AccountDeleteHandler(activity, continuation, response);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure, so no dialog is touched in that
        // case.
        ResultKt.throwOnFailure(obj);

        if (response.isSuccessful()) {
            LoadingDialogFragment dialog = activity.loadingDialog;
            if (dialog != null) {
                dialog.dismissWithAnimation();
            }

            SimpleAlertDialog alertDialog = new SimpleAlertDialog();
            int title = R.string.alert_message_delete_account_success;
            alertDialog.setTitleRes(title);

            ProfileEditClickHandler clickHandler = new ProfileEditClickHandler(activity, 1);
            int button = R.string.alert_button_ok;
            alertDialog.setPositiveRes(button);
            alertDialog.setPositiveListener(clickHandler);

            // With cancel disabled, back presses and outside taps do not close the alert, so the
            // OK button and its handler are the only way out.
            alertDialog.setCancelable(false);

            alertDialog.show(activity.getSupportFragmentManager(), (String) null);
        } else {
            LoadingDialogFragment dialog = activity.loadingDialog;
            if (dialog != null) {
                dialog.dismissWithAnimation();
            }

            SimpleAlertDialog alertDialog = new SimpleAlertDialog();
            Response response = this.response;
            // The parsed error body and the numeric status are passed together, so the alert can
            // show both.
            JsonObject parsed = ViewUtils.parseError(response);
            int code = this.response.code();
            alertDialog.showErrorResponse(parsed, code);

            alertDialog.show(activity.getSupportFragmentManager(), (String) null);
        }

        return Unit.INSTANCE;
    }
}
