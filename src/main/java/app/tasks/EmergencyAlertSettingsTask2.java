/*
 * Shows a session-expired alert over the emergency alert settings screen, wiring the dialog's
 * action to an EmergencyClickHandler built for the same activity. It takes no other input and
 * always shows the dialog when run, as a coroutine body with no suspension point.
 */
package app.tasks;

import androidx.fragment.app.FragmentManager;

import app.dialogs.SimpleAlertDialog;
import app.ui.callbacks.EmergencyClickHandler;
import ca.pridedor.android.library.viewControllers.EmergencyAlertSettingsActivity;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class EmergencyAlertSettingsTask2 extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final EmergencyAlertSettingsActivity activity;

    public EmergencyAlertSettingsTask2(EmergencyAlertSettingsActivity emergencyAlertSettingsActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = emergencyAlertSettingsActivity;
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return new EmergencyAlertSettingsTask2(this.activity, continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation<?> continuation) {
        return new EmergencyAlertSettingsTask2(this.activity, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows only if the resumed value is a failure; invoke passes Unit, so on that path
        // this never throws.
        ResultKt.throwOnFailure(obj);
        SimpleAlertDialog simpleAlertDialog = new SimpleAlertDialog();
        EmergencyAlertSettingsActivity emergencyAlertSettingsActivity = this.activity;
        // The handler is built with the activity and the fixed argument 2, which is passed on
        // unchanged.
        simpleAlertDialog.setSessionExpired(new EmergencyClickHandler(emergencyAlertSettingsActivity, 2));
        FragmentManager fragmentManager = this.activity.getSupportFragmentManager();
        // Fails with NullPointerException before show if the activity returns no fragment manager.
        fragmentManager.getClass();
        simpleAlertDialog.show(fragmentManager, null);
        return Unit.INSTANCE;
    }
}
