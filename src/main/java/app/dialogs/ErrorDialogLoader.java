/*
 * Coroutine body that reports a failed request on the emergency alerts dialog. It resets the
 * fragment's send-code state and then shows a simple alert dialog built from the caught exception.
 * invoke builds a fresh copy through create, carrying over the fragment and the error, and runs
 * invokeSuspend with Unit. The body never suspends, so it finishes in one pass.
 */
package app.dialogs;

import kotlin.ResultKt;
import androidx.fragment.app.FragmentManager;

import helpers.CoroutineHelpers;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ErrorDialogLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Exception $error;
    public final EmergencyAlertsDialogFragment verifyFragment;

    public ErrorDialogLoader(EmergencyAlertsDialogFragment $receiver, Exception exc, Continuation continuation) {
        super(2, continuation);
        this.verifyFragment = $receiver;
        this.$error = exc;
    }

    @Override
    public final Object invoke(Object arg0, Object arg1) {
        CoroutineScope p1 = (CoroutineScope) arg0;
        Continuation p2 = (Continuation) arg1;
        return ((ErrorDialogLoader) this.create(p1, p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object object, Continuation<?> continuation) {
        // Each start gets its own instance that shares the same fragment and exception. The scope
        // argument is not kept.
        return new ErrorDialogLoader(this.verifyFragment, this.$error, continuation);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        Object IO = CoroutineSingletons.COROUTINE_SUSPENDED;

        // Rethrows if the coroutine was resumed with a failure, before any UI is touched.
        ResultKt.throwOnFailure($result);
        EmergencyAlertsDialogFragment.resetSendCodeState(this.verifyFragment);
        SimpleAlertDialog $this$invokeSuspend_u24lambda_u240 = new SimpleAlertDialog();
        $this$invokeSuspend_u24lambda_u240.setExceptionError(this.$error);
        EmergencyAlertsDialogFragment emergencyAlertsDialogFragment = this.verifyFragment;
        // The alert is attached to the hosting activity's fragment manager rather than the
        // fragment's own. requireActivity throws if the fragment is not attached to an activity.
        FragmentManager parentFragmentManager = emergencyAlertsDialogFragment.requireActivity().getSupportFragmentManager();
        $this$invokeSuspend_u24lambda_u240.show(parentFragmentManager, (String) null);
        return Unit.INSTANCE;
    }
}
