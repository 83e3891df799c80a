/*
 * Applies the reply to a verify request on an EmergencyAlertsDialogFragment. On an HTTP success it
 * stores the body's verifyId string in owner.verifyId, or null when the body or the field is
 * missing. On any other status it moves the setup back a step, or dismisses, based on the ordinal
 * of owner.currentStep. The response is captured at construction and copied by create, and
 * invokeSuspend runs once with no suspension.
 */
package app.dialogs;

import kotlin.ResultKt;
import kotlin.Unit;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import helpers.CoroutineHelpers;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import retrofit2.Response;

public final class VerifyIdCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final Response response;
    public final EmergencyAlertsDialogFragment owner;

    /**
     * Parameter order is owner, completion, response, and create passes them in that order.
     */
    public VerifyIdCoroutine(EmergencyAlertsDialogFragment owner,
            Continuation completion, Response response) {
        super(2, completion);
        this.response = response;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((VerifyIdCoroutine) create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }
    @Override
    public final Continuation create(Object value, Continuation completion) {
        Response response = this.response;
        return new VerifyIdCoroutine(owner, completion, response);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        Response response = this.response;
        EmergencyAlertsDialogFragment owner = this.owner;
        // isSuccessful is true for status codes 200 through 299.
        if (response.isSuccessful()) {
            JsonObject body = (JsonObject) response.body();
            JsonElement element = null;
            if (body != null) {
                element = body.get("verifyId");
            }

            // A missing body or verifyId field sets verifyId to null, replacing any earlier value.
            owner.verifyId = element != null ? element.getAsString() : null;
        } else {
            // Ordinals 1 to 3 go back to INTRO, PREFERENCES and PHONE respectively; ordinal 4
            // dismisses when isComplete is set and otherwise returns to PREFERENCES.
            switch (owner.currentStep.ordinal()) {
                case 1:
                    owner.showStep(SetupStep.INTRO);
                    break;
                case 2:
                    owner.showStep(SetupStep.PREFERENCES);
                    break;
                case 3:
                    owner.showStep(SetupStep.PHONE);
                    break;
                case 4:
                    if (owner.isComplete) {
                        owner.dismiss();
                    } else {
                        owner.showStep(SetupStep.PREFERENCES);
                    }
                    break;
                default:
                    // Ordinal 0 and any ordinal above 4 land here: the dialog is dismissed when
                    // skipSetup is set, otherwise the flow restarts at INTRO.
                    if (owner.skipSetup) {
                        owner.dismiss();
                    } else {
                        owner.showStep(SetupStep.INTRO);
                    }
                    break;
            }
        }
        return Unit.INSTANCE;
    }
}
