/*
 * Reports a failure from the emergency alerts setup. It first calls
 * EmergencyAlertsDialogFragment.resetVerifyState on the owner, then shows a new SimpleAlertDialog
 * built from the captured exception. The dialog goes on the activity's support fragment manager,
 * not on the owner's child manager. The suspend lambda has no suspension point and finishes in one
 * invokeSuspend call.
 */
package app.dialogs;

import kotlin.ResultKt;
import androidx.fragment.app.FragmentManager;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import helpers.CoroutineHelpers;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class ShowErrorDialogCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final EmergencyAlertsDialogFragment owner;
    public final Exception exception;

    public ShowErrorDialogCoroutine(EmergencyAlertsDialogFragment owner, Exception exception,
            Continuation completion) {
        super(2, completion);
        this.owner = owner;
        this.exception = exception;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((ShowErrorDialogCoroutine) create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }
    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ShowErrorDialogCoroutine(owner, exception, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        EmergencyAlertsDialogFragment owner = this.owner;
        // The reset comes first, so the owner's verify state is already cleared when the error
        // dialog appears.
        EmergencyAlertsDialogFragment.resetVerifyState(owner);

        SimpleAlertDialog dialog = new SimpleAlertDialog();

        dialog.setExceptionError(exception);
        // requireActivity throws IllegalStateException if the owner is no longer attached when
        // this runs.
        FragmentManager fragmentManager = owner.requireActivity().getSupportFragmentManager();

        // No tag is given, so the dialog cannot be found later by tag.
        dialog.show(fragmentManager, null);
        return Unit.INSTANCE;
    }
}
