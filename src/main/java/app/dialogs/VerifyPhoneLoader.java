/*
 * Coroutine body that applies the response of a send-code request to the emergency alerts dialog.
 * It first resets the fragment's send-code state. On success it stores the body's verifyId on the
 * fragment and switches to the verify step. On failure it shows the server's message, or a generic
 * try-again string, in the phone error text. invoke builds a fresh instance through create and
 * runs it once with Unit.
 */
package app.dialogs;

import kotlin.ResultKt;
import android.view.View;
import android.widget.TextView;

import ca.pridedor.android.library.databinding.DialogEmergencyAlertsBinding;
import ca.pridedor.android.ochapowace.R;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import utils.ViewUtils;

import helpers.CoroutineHelpers;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import retrofit2.Response;

public final class VerifyPhoneLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Response<JsonObject> $response;
    public final EmergencyAlertsDialogFragment verifyFragment;

    /**
     * Unlike the other loaders here, this constructor takes the continuation before the response,
     * and create passes them in that order.
     */
    public VerifyPhoneLoader(EmergencyAlertsDialogFragment $receiver, Continuation $completion, Response response) {
        super(2, $completion);
        this.verifyFragment = $receiver;
        this.$response = response;
    }

    @Override
    public final Object invoke(Object arg0, Object arg1) {
        CoroutineScope p1 = (CoroutineScope) arg0;
        Continuation p2 = (Continuation) arg1;
        return ((VerifyPhoneLoader) this.create(p1, p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object object, Continuation<?> continuation) {
        EmergencyAlertsDialogFragment emergencyAlertsDialogFragment = this.verifyFragment;
        Response response = this.$response;
        return new VerifyPhoneLoader(emergencyAlertsDialogFragment, continuation, response);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        Object IO = CoroutineSingletons.COROUTINE_SUSPENDED;

        ResultKt.throwOnFailure($result);
        // The reset runs for both outcomes, so the send controls are restored whether or not the
        // request succeeded.
        EmergencyAlertsDialogFragment.resetSendCodeState(this.verifyFragment);
        EmergencyAlertsDialogFragment emergencyAlertsDialogFragment = this.verifyFragment;
        Response response = this.$response;
        // isSuccessful is true for status codes 200 to 299.
        if (response.isSuccessful()) {
            JsonObject json = (JsonObject) response.body();
            String verifyId = null;
            // A null body or a missing verifyId key leaves verifyId null, and the dialog still
            // moves on to the verify step.
            if (json != null) {
                JsonElement element = json.get("verifyId");
                if (element != null) {
                    verifyId = element.getAsString();
                }
            }
            emergencyAlertsDialogFragment.verifyId = verifyId;
            emergencyAlertsDialogFragment.showStep(SetupStep.VERIFY);
        } else {
            // The error body is parsed as JSON and its message field is read. If no message string
            // comes back, the localized fallback string is used.
            JsonObject error = ViewUtils.parseError(response);
            String errorMsg = ViewUtils.getStringField("message", error);
            if (errorMsg == null) {
                errorMsg = emergencyAlertsDialogFragment.getString(R.string.error_please_try_again_later);
            }
            // binding is used without a null check, so this must run while the dialog's view
            // exists. The error text is looked up in the content container's first child, and
            // nothing is shown if it is not there.
            DialogEmergencyAlertsBinding binding = emergencyAlertsDialogFragment.binding;
            View view = binding.contentContainer.getChildAt(0);
            TextView textView = view != null ? (TextView) view.findViewById(R.id.errorPhoneMessage) : null;
            if (textView != null) {
                textView.setText(errorMsg);
                textView.setVisibility(View.VISIBLE);
            }
        }

        return Unit.INSTANCE;
    }
}
