/*
 * Acts on a completed Retrofit response for LoginBottomSheet. When the HTTP status is successful,
 * it stores the current time under device_token_sent_time in the default shared preferences and
 * then runs onSuccess. Otherwise it closes the sheet's loading dialog if there is one, hides the
 * keyboard and shows an alert carrying the status code. The body never suspends, so invoke runs it
 * to the end on the calling thread.
 */
package app.dashboard;

import kotlin.ResultKt;
import android.content.Context;
import android.content.SharedPreferences;

import helpers.CoroutineHelpers;
import app.dialogs.LoadingDialogFragment;
import app.dialogs.SimpleAlertDialog;
import android.preference.PreferenceManager;
import utils.ViewUtils;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import retrofit2.Response;

public final class DeviceTokenCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Already received. Only its success flag and status code are read.
     */
    public final Response response;
    public final LoginBottomSheet fragment;
    /**
     * Runs at most once per run of the body, and only on the successful path.
     */
    public final Function0 onSuccess;

    public DeviceTokenCoroutine(Response response, LoginBottomSheet fragment, Function0 onSuccess,
                         Continuation continuation){
        super(2, continuation);
        this.response = response;
        this.fragment = fragment;
        this.onSuccess = onSuccess;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        // Each invocation builds a fresh copy through create. The captured fields are shared, but
        // the continuation is new.
        final DeviceTokenCoroutine invokeSuspend = (DeviceTokenCoroutine) create((CoroutineScope)o,
                (Continuation)o1);
        final Unit instance = Unit.INSTANCE;
        invokeSuspend.invokeSuspend(instance);
        return instance;
    }

    @Override
    public final Continuation create(Object o, Continuation continuation) {
        return new DeviceTokenCoroutine(response, fragment, onSuccess, continuation);
    }

    @Override
    public final Object invokeSuspend(Object o) {
        Object coroutine_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the incoming result is a failure. invoke always passes Unit, so from there
        // it returns normally.
        ResultKt.throwOnFailure(o);
        // isSuccessful is true for codes 200 through 299. A 204 also counts, since the body is
        // never read.
        if (response.isSuccessful()) {
            Context context = fragment.requireContext();
            SharedPreferences prefs = context.getSharedPreferences(
                    PreferenceManager.getDefaultSharedPreferencesName(context), 0);
            SharedPreferences.Editor editor = prefs.edit();
            // The timestamp is written before onSuccess runs. apply updates the in-memory values
            // at once, so reads made inside onSuccess already see the new time.
            editor.putLong("device_token_sent_time", System.currentTimeMillis());
            editor.apply();
            this.onSuccess.invoke();
        }
        else {
            // host is null when no loading dialog is shown. The alert still appears in that case.
            if (fragment.host != null) {
                final LoadingDialogFragment host = fragment.host;
                host.dismissWithAnimation();
            }
            Context context = fragment.requireContext();
            ViewUtils.hideKeyboard(context);
            SimpleAlertDialog dialog = new  SimpleAlertDialog();
            // The raw status goes to the dialog; for example, a 401 reply passes 401.
            dialog.setErrorCode(response.code());
            CoroutineHelpers.showDialog(fragment, dialog);
        }
        return Unit.INSTANCE;
    }
}
