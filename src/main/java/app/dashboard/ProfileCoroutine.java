/*
 * Processes the HTTP response of a profile request for a LoginBottomSheet. The status code is
 * turned into an ApiResultKind through AuthSession. On SUCCESS, the user, groups and phone numbers
 * from the body are saved through ViewUtils and the onSuccess callback runs. On any other status,
 * the loading dialog closes, stored user data is cleared and an alert shows the status code. The
 * body runs once without suspending and returns Unit.
 */
package app.dashboard;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;
import helpers.CoroutineHelpers;
import app.dialogs.LoadingDialogFragment;
import app.dialogs.SimpleAlertDialog;
import app.ui.enums.ApiResultKind;
import app.ui.enums.AuthSession;
import utils.ViewUtils;
import ca.pridedor.android.library.models.ProfileResponse;
import ca.pridedor.android.library.models.User;
import retrofit2.Response;

public final class ProfileCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LoginBottomSheet fragment;
    /**
     * Called after a successful status, also when the body is null.
     */
    public final Function0 onSuccess;
    public final Response response;

    public ProfileCoroutine(Response response2, LoginBottomSheet loginBottomSheet, Function0 action, Continuation continuation) {
        super(2, continuation);
        this.response = response2;
        this.fragment = loginBottomSheet;
        this.onSuccess = action;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Continuation continuation = (Continuation) obj2;
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        ProfileCoroutine profileCoroutine = (ProfileCoroutine) create(coroutineScope, continuation);
        Unit unit = Unit.INSTANCE;
        profileCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ProfileCoroutine(this.response, this.fragment, this.onSuccess, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        Response response2 = this.response;
        // Retrofit's body() is null for unsuccessful statuses, so the cast can yield null.
        ProfileResponse profileResponse = (ProfileResponse) response2.body();
        AuthSession.Companion companion = AuthSession.Companion;
        int code = response2.code();
        companion.getClass();
        ApiResultKind responseStatus = AuthSession.Companion.toResponseStatus(code);
        LoginBottomSheet loginBottomSheet = this.fragment;
        // Collapses the status to two cases: 1 for SUCCESS and 0 for everything else. Example: a
        // code that toResponseStatus maps to SUCCESS takes case 1, and a code mapped to any other
        // kind takes the default branch.
        switch (responseStatus == ApiResultKind.SUCCESS ? 1 : 0) {
            case 1:
                // With a null body nothing is saved, yet onSuccess still runs below.
                if (profileResponse != null) {
                    User user = profileResponse.getData().getUser();
                    String username = user.getUsername();
                    String email = user.getEmail();
                    String firstName = user.getFirstName();
                    String lastName = user.getLastName();
                    ViewUtils.saveUser(loginBottomSheet.requireContext(), username, email, firstName, lastName);
                    ViewUtils.saveGroups(loginBottomSheet.requireContext(), profileResponse.getData().getGroups());
                    ViewUtils.savePhoneNumbers(loginBottomSheet.requireContext(), profileResponse.getData().getPhoneNumbers());
                }
                this.onSuccess.invoke();
                break;
            default:
                LoadingDialogFragment loadingDialogFragment = loginBottomSheet.host;
                if (loadingDialogFragment != null) {
                    loadingDialogFragment.dismissWithAnimation();
                }
                ViewUtils.clearUserData(loginBottomSheet.requireContext());
                SimpleAlertDialog simpleAlertDialog = new SimpleAlertDialog();
                // The raw HTTP status code, not the ApiResultKind, goes to the alert.
                simpleAlertDialog.setErrorCode(response2.code());
                CoroutineHelpers.showDialog(loginBottomSheet, simpleAlertDialog);
                break;
        }
        return Unit.INSTANCE;
    }
}
