/*
 * A coroutine body that checks a captured access token before continuing on an
 * EmergencyAlertSettingsActivity. If the token is null, it shows a session-expired alert whose
 * click handler is tied to the activity. If a token is present, it hands the captured callback to
 * the activity's launchWithApi. invoke goes through create and then runs invokeSuspend once with
 * Unit, and the body never suspends.
 */
package app.tasks;

import kotlin.ResultKt;
import ca.pridedor.android.library.viewControllers.EmergencyAlertSettingsActivity;

import androidx.fragment.app.FragmentManager;

import app.dialogs.SimpleAlertDialog;
import app.ui.callbacks.EmergencyClickHandler;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class EmergencyAlertSettingsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final EmergencyAlertSettingsActivity activity;
    public final String accessToken;
    public final Function0 callback;

    public EmergencyAlertSettingsCoroutine(
            String accessToken,
            EmergencyAlertSettingsActivity activity,
            Function0 callback,
            Continuation continuation
    ) {
        super(2, continuation);
        this.accessToken = accessToken;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        // Unit is never a failure, so throwOnFailure has nothing to rethrow.
        return ((EmergencyAlertSettingsCoroutine) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object argument, Continuation continuation) {
        // The token, activity and callback are all copied into each new instance, so every run
        // sees the same captured values.
        return new EmergencyAlertSettingsCoroutine(this.accessToken, this.activity, this.callback, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        String token = this.accessToken;
        EmergencyAlertSettingsActivity emergencyAlertSettingsActivity = this.activity;
        // Without a token the session has expired
        if (token == null) {
            SimpleAlertDialog simpleAlertDialog = new SimpleAlertDialog();
            // The handler is built from the activity and the number 3, and the dialog keeps it for
            // its click response.
            simpleAlertDialog.setSessionExpired(new EmergencyClickHandler(emergencyAlertSettingsActivity, 3));

            FragmentManager supportFragmentManager = emergencyAlertSettingsActivity.getSupportFragmentManager();
            simpleAlertDialog.show(supportFragmentManager, null);

        } else {
            int defaultValue = EmergencyAlertSettingsActivity.DEFAULT_VALUE;
            // Only an empty token stops this call. Any string that is not null, including an empty
            // one, goes through to launchWithApi.
            emergencyAlertSettingsActivity.launchWithApi(this.callback);
        }
        return Unit.INSTANCE;
    }
}
