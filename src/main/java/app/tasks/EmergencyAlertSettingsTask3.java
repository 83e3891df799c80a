/*
 * A coroutine body that tells the user on the emergency alert settings screen that the session has
 * expired. It dismisses any loading dialog and then shows a session-expired alert whose button is
 * handled by an EmergencyClickHandler bound to the activity. invoke rebuilds the task through
 * create and runs it in one pass with no suspension.
 */
package app.tasks;

import kotlin.ResultKt;
import androidx.fragment.app.FragmentManager;

import app.dialogs.LoadingDialogFragment;
import app.dialogs.SimpleAlertDialog;
import app.ui.callbacks.EmergencyClickHandler;

import ca.pridedor.android.library.viewControllers.EmergencyAlertSettingsActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class EmergencyAlertSettingsTask3 extends SuspendLambda implements Function2<Object, Object, Object> {
    public final EmergencyAlertSettingsActivity activity;

    public EmergencyAlertSettingsTask3(EmergencyAlertSettingsActivity emergencyAlertSettingsActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = emergencyAlertSettingsActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A new instance is created for every call, so each run uses its own continuation.
        return ((EmergencyAlertSettingsTask3) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new EmergencyAlertSettingsTask3(this.activity, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure result passed in as the resume value is rethrown here, so no dialog appears in
        // that case.
        ResultKt.throwOnFailure(obj);
        EmergencyAlertSettingsActivity emergencyAlertSettingsActivity = this.activity;
        LoadingDialogFragment loadingDialogFragment = emergencyAlertSettingsActivity.loadingDialog;
        // Dismissal happens first so the loading indicator does not stay on screen behind the
        // alert.
        if (loadingDialogFragment != null) {
            loadingDialogFragment.dismissWithAnimation();
        }
        SimpleAlertDialog simpleAlertDialog = new SimpleAlertDialog();
        // Unlike the error variant, this dialog carries no exception; its handler receives only
        // the activity and the constant 4.
        simpleAlertDialog.setSessionExpired(new EmergencyClickHandler(this.activity, 4));
        FragmentManager supportFragmentManager = emergencyAlertSettingsActivity.getSupportFragmentManager();
        // Throws a NullPointerException here if there is no fragment manager, before show is
        // reached.
        supportFragmentManager.getClass();
        simpleAlertDialog.show(supportFragmentManager, null);
        return Unit.INSTANCE;
    }
}
