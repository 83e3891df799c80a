/*
 * A coroutine body that shows an alert built from a captured exception on an
 * EmergencyAlertSettingsActivity. Unlike the error coroutine for the same activity, it leaves the
 * activity's loading dialog alone. It has no suspension point, so one invokeSuspend call runs it
 * all the way to Unit.
 */
package app.tasks;

import kotlin.ResultKt;
import ca.pridedor.android.library.viewControllers.EmergencyAlertSettingsActivity;

import androidx.fragment.app.FragmentManager;

import app.dialogs.SimpleAlertDialog;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class EmergencyAlertDialogCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Exception error;
    public final EmergencyAlertSettingsActivity activity;

    public EmergencyAlertDialogCoroutine(
            EmergencyAlertSettingsActivity emergencyAlertSettingsActivity,
            Exception error,
            Continuation continuation
    ) {
        super(2, continuation);
        this.error = error;
        this.activity = emergencyAlertSettingsActivity;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        // invoke builds the copy directly, which gives the same object create would. It then runs
        // it with Unit, so throwOnFailure has nothing to rethrow.
        EmergencyAlertDialogCoroutine emergencyAlertDialogCoroutine =
                new EmergencyAlertDialogCoroutine(this.activity, this.error, (Continuation) continuation);
        return emergencyAlertDialogCoroutine.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object argument, Continuation continuation) {
        return new EmergencyAlertDialogCoroutine(this.activity, this.error, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        EmergencyAlertSettingsActivity emergencyAlertSettingsActivity = this.activity;

        SimpleAlertDialog simpleAlertDialog = new SimpleAlertDialog();
        // The captured exception is passed to the dialog before it is shown, so the alert is
        // created with the error's details.
        simpleAlertDialog.setExceptionError(this.error);

        FragmentManager supportFragmentManager = emergencyAlertSettingsActivity.getSupportFragmentManager();

        // A null tag means the dialog cannot be looked up by tag afterwards.
        simpleAlertDialog.show(supportFragmentManager, null);
        return Unit.INSTANCE;
    }
}
