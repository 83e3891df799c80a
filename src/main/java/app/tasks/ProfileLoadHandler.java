/*
 * Coroutine body that takes a profile response for the emergency alert settings screen and, on
 * success, stores its parts locally before it runs a callback.
 * AuthSession.Companion.toResponseStatus maps the HTTP status to an ApiResultKind. Only SUCCESS
 * together with a non-null body does anything. The username, email, first and last name, the
 * groups and the phone numbers are saved through ViewUtils, in that order, and only then is the
 * callback invoked. Any other status, or a null body, ends silently with no dialog and no
 * callback.
 */
package app.tasks;

import kotlin.ResultKt;
import ca.pridedor.android.library.models.ProfileResponse;
import ca.pridedor.android.library.models.User;
import ca.pridedor.android.library.viewControllers.EmergencyAlertSettingsActivity;

import kotlin.coroutines.Continuation;
import app.ui.enums.ApiResultKind;
import app.ui.enums.AuthSession;
import utils.ViewUtils;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import retrofit2.Response;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;

public final class ProfileLoadHandler extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {

    public final Response response;

    public final EmergencyAlertSettingsActivity activity;

    /**
     * Invoked only after every save step on the success path; it is never invoked on failure.
     */
    public final Function0 callback;

    public ProfileLoadHandler(Response response, EmergencyAlertSettingsActivity activity, Function0 action, Continuation continuation) {
        super(2, continuation);
        this.response = response;
        this.activity = activity;
        this.callback = action;
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((ProfileLoadHandler) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation<?> continuation) {
        return new ProfileLoadHandler(response, activity, callback, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);

        // The cast expects the call to be typed for ProfileResponse; Retrofit returns a null body
        // for unsuccessful responses.
        ProfileResponse body = (ProfileResponse) this.response.body();

        int responseCode = this.response.code();

        // The status code alone decides the branch. Whatever toResponseStatus maps to a value
        // other than SUCCESS goes to default and returns Unit.
        ApiResultKind responseStatus = AuthSession.Companion.toResponseStatus(responseCode);

        switch (responseStatus) {
            case SUCCESS:
                // SUCCESS with a null body breaks out without saving anything and without calling
                // the callback.
                if (body != null) {
                    User user = body.getData().getUser();
                    String username = user.getUsername();
                    String email = user.getEmail();
                    String firstName = user.getFirstName();
                    String lastName = user.getLastName();
                    EmergencyAlertSettingsActivity activity = this.activity;
                    // The four user fields are saved in one call, then the groups and the phone
                    // numbers come from the same data object.
                    ViewUtils.saveUserDetails(activity, username, email, firstName, lastName);
                    ViewUtils.saveGroups(activity, body.getData().getGroups());
                    ViewUtils.savePhoneNumbers(activity, body.getData().getPhoneNumbers());
                    Function0 callback = this.callback;
                    // The call comes last so that the callback can rely on every value already
                    // being saved.
                    callback.invoke();
                    break;
                }
                break;
            default:
                break;
        }

        return Unit.INSTANCE;
    }
}
