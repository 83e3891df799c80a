/*
 * Reports an exception to the user on the dashboard: it takes the dashboard fragment's lazily held
 * alert dialog, loads the captured exception into it and shows it on the host activity's fragment
 * manager. Each invoke makes a fresh copy through create and runs it once without suspending.
 */
package app.dashboard;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import androidx.fragment.app.FragmentManager;

import app.dialogs.SimpleAlertDialog;
import helpers.CoroutineHelpers;

public final class ErrorDialogSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DashboardFragment fragment;
    public final Exception exception;

    /**
     * Arity 2 matches the Function2 shape that invoke splits into a receiver and a continuation.
     */
    public ErrorDialogSuspendLambda(DashboardFragment dashboardFragment, Exception exc, Continuation continuation) {
        super(2, continuation);
        this.fragment = dashboardFragment;
        this.exception = exc;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ErrorDialogSuspendLambda) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ErrorDialogSuspendLambda(this.fragment, this.exception, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        DashboardFragment dashboardFragment = this.fragment;
        // The dialog comes from the fragment's lazy holder rather than being constructed here.
        SimpleAlertDialog simpleAlertDialog = (SimpleAlertDialog) dashboardFragment.getLazyTagAdapter().getValue();
        simpleAlertDialog.setExceptionError(this.exception);
        // requireActivity throws if the fragment is detached, so this must run while the dashboard
        // is attached.
        FragmentManager fragmentManagerR = dashboardFragment.requireActivity().getSupportFragmentManager();
        simpleAlertDialog.show(fragmentManagerR, null);
        return Unit.INSTANCE;
    }
}
