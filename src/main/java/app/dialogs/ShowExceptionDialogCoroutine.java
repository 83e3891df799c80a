/*
 * Shows a new SimpleAlertDialog describing the captured exception on behalf of an
 * EmergencyAlertsDialogFragment; unlike ShowErrorDialogCoroutine, it leaves the owner's verify
 * state untouched. The suspend lambda has no suspension point: invoke copies it through create and
 * runs invokeSuspend once, which shows the dialog and returns Unit.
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

public final class ShowExceptionDialogCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final Exception exception;
    public final EmergencyAlertsDialogFragment owner;

    public ShowExceptionDialogCoroutine(EmergencyAlertsDialogFragment owner, Exception exception,
            Continuation completion) {
        super(2, completion);
        this.exception = exception;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((ShowExceptionDialogCoroutine) create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }
    @Override
    public final Continuation create(Object value, Continuation completion) {
        Exception exception = this.exception;
        return new ShowExceptionDialogCoroutine(owner, exception, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        SimpleAlertDialog dialog = new SimpleAlertDialog();

        dialog.setExceptionError(exception);
        // Uses the host activity's support fragment manager; requireActivity throws
        // IllegalStateException if the owner has been detached by the time this runs.
        FragmentManager fragmentManager = owner.requireActivity().getSupportFragmentManager();

        // With a null tag, the dialog cannot be looked up later by tag.
        dialog.show(fragmentManager, null);
        return Unit.INSTANCE;
    }
}
