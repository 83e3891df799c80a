/*
 * Coroutine body that reports an exception on the emergency alert settings screen. It first
 * dismisses the activity's loading dialog if one is set, so the spinner does not stay above the
 * error. It then shows a SimpleAlertDialog filled from the exception through setExceptionError.
 * The body runs in one pass and never suspends.
 */
package app.tasks;

import kotlin.ResultKt;
import ca.pridedor.android.library.viewControllers.EmergencyAlertSettingsActivity;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import app.dialogs.LoadingDialogFragment;
import app.dialogs.SimpleAlertDialog;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;

public final class EmergencyAlertErrorDialog extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {

    public final EmergencyAlertSettingsActivity activity;

    /**
     * Exception captured when the coroutine was built; create copies the same reference into each
     * new instance.
     */
    public final Exception error;

    public EmergencyAlertErrorDialog(EmergencyAlertSettingsActivity activity, Exception exc, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
        this.error = exc;
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((EmergencyAlertErrorDialog) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation<?> continuation) {
        return new EmergencyAlertErrorDialog(activity, error, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure that the coroutine was resumed with is rethrown, so no dialog is touched in
        // that case.
        ResultKt.throwOnFailure(obj);

        // The field can be null, so dismissal is skipped instead of throwing.
        LoadingDialogFragment dialog = activity.loadingDialog;
        if (dialog != null) {
            dialog.dismissWithAnimation();
        }

        SimpleAlertDialog alertDialog = new SimpleAlertDialog();

        alertDialog.setExceptionError(this.error);

        // A null tag means the dialog cannot later be found by tag through the fragment manager.
        alertDialog.show(activity.getSupportFragmentManager(), (String) null);

        return Unit.INSTANCE;
    }
}
