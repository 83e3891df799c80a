/*
 * Coroutine body that handles a captured Retrofit response for the emergency alert settings
 * screen. On a 2xx response it removes the saved "user_phone_numbers" entry from the default
 * shared preferences and refreshes the screen. Otherwise it shows an error dialog built from the
 * response's error body and HTTP code. In both cases it then dismisses the screen's loading dialog
 * if one is set. invoke runs the body at once with no suspension.
 */
package app.tasks;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import ca.pridedor.android.library.viewControllers.EmergencyAlertSettingsActivity;

import retrofit2.Response;

import androidx.fragment.app.FragmentManager;
import app.dialogs.LoadingDialogFragment;
import app.dialogs.SimpleAlertDialog;
import utils.ViewUtils;

public final class EmergencyAlertClearTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Response $resp;
    public final EmergencyAlertSettingsActivity this_EmergencyAlertSettingsActivity;

    public EmergencyAlertClearTask(Response response, EmergencyAlertSettingsActivity emergencyAlertSettingsActivity, Continuation continuation) {
        super(2, continuation);
        this.$resp = response;
        this.this_EmergencyAlertSettingsActivity = emergencyAlertSettingsActivity;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        EmergencyAlertClearTask task = new EmergencyAlertClearTask(this.$resp, this.this_EmergencyAlertSettingsActivity, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new EmergencyAlertClearTask(this.$resp, this.this_EmergencyAlertSettingsActivity, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        Response response = this.$resp;
        EmergencyAlertSettingsActivity emergencyAlertSettingsActivity = this.this_EmergencyAlertSettingsActivity;
        // isSuccessful is true only for codes 200 through 299, so a 304 or a 404 both take the
        // error branch.
        if (response.isSuccessful()) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(emergencyAlertSettingsActivity);
            SharedPreferences.Editor edit = preferences.edit();
            edit.remove("user_phone_numbers");
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so a read of these preferences during refreshView already finds the
            // entry gone.
            edit.apply();
            int defaultValue = EmergencyAlertSettingsActivity.DEFAULT_VALUE;
            emergencyAlertSettingsActivity.refreshView();
        } else {
            SimpleAlertDialog simpleAlertDialog = new SimpleAlertDialog();
            // The dialog receives the error body read through ViewUtils together with the numeric
            // status, e.g. 500.
            simpleAlertDialog.showErrorResponse(ViewUtils.getErrorBody(response), response.code());
            FragmentManager supportFragmentManager2 = emergencyAlertSettingsActivity.getSupportFragmentManager();
            simpleAlertDialog.show(supportFragmentManager2, (String) null);
        }
        // Runs after either branch, so the loading dialog closes whether the request succeeded or
        // failed; it is skipped when the field is null.
        LoadingDialogFragment loadingDialogFragment = emergencyAlertSettingsActivity.loadingDialog;
        if (loadingDialogFragment != null) {
            loadingDialogFragment.dismissWithAnimation();
        }
        return Unit.INSTANCE;
    }
}
