/*
 * Shows an exception to the user on DashboardFragment. Unlike the sibling coroutines, it does not
 * construct the alert; it takes it from the fragment through getLazyTagAdapter().getValue(). The
 * body sets the error on that dialog and shows it on the activity's support fragment manager.
 * invoke wraps the same fragment and error in a new instance and runs the body at once.
 */
package app.dashboard;

import kotlin.ResultKt;
import androidx.fragment.app.FragmentManager;

import helpers.CoroutineHelpers;
import app.dialogs.SimpleAlertDialog;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ErrorStateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DashboardFragment fragment;
    public final Exception error;

    public ErrorStateCoroutine(DashboardFragment fragment, Exception error,
                              Continuation continuation){
       super(2, continuation);
       this.fragment = fragment;
       this.error = error;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        final CoroutineScope coroutineScope = (CoroutineScope)o;
        final Continuation continuation = (Continuation)o1;
        final  ErrorStateCoroutine errorStateCoroutine = new  ErrorStateCoroutine(fragment,
                error, continuation);
        final Unit instance = Unit.INSTANCE;
        final  ErrorStateCoroutine invokeSuspend;
        invokeSuspend = errorStateCoroutine;
        invokeSuspend.invokeSuspend(instance);
        return instance;
    }

    @Override
    public final Continuation create(Object o, Continuation continuation) {
        return new  ErrorStateCoroutine(fragment, error, continuation);
    }

    @Override
    public final Object invokeSuspend(Object o) {
        final Object coroutine_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(o);
        // The cast requires that the value behind getLazyTagAdapter is a SimpleAlertDialog.
        // Anything else throws ClassCastException.
        final  SimpleAlertDialog host = (SimpleAlertDialog) fragment.getLazyTagAdapter().getValue();
        host.setExceptionError(error);
        // requireActivity throws IllegalStateException when the fragment is detached, so no dialog
        // is shown then.
        final FragmentManager supportFragmentManager = this.fragment
                .requireActivity()
                .getSupportFragmentManager();
        // A null tag adds the dialog to the manager without a lookup tag.
        host.show(supportFragmentManager, null);
        return Unit.INSTANCE;
    }
}
