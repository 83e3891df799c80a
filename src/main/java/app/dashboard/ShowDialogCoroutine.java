/*
 * Shows a session-expired alert for DashboardFragment whose button runs DashboardClickListener
 * index 8. That index calls requireActivity and ViewUtils.hideKeyboardForActivity. invoke wraps
 * the same fragment in a new instance and runs the body to completion, returning Unit.
 */
package app.dashboard;

import kotlin.ResultKt;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import helpers.CoroutineHelpers;
import app.dialogs.SimpleAlertDialog;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ShowDialogCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DashboardFragment fragment;

    public ShowDialogCoroutine(DashboardFragment fragment, Continuation continuation){
        super(2, continuation);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        final CoroutineScope coroutineScope = (CoroutineScope)o;
        final Continuation continuation = (Continuation)o1;
        final  ShowDialogCoroutine showDialogCoroutine = new  ShowDialogCoroutine(fragment,
                continuation);
        final Unit instance = Unit.INSTANCE;
        final  ShowDialogCoroutine invokeSuspend;
        invokeSuspend = showDialogCoroutine;
        invokeSuspend.invokeSuspend(instance);
        return instance;
    }

    @Override
    public final Continuation create(Object o, Continuation continuation) {
        return new  ShowDialogCoroutine(fragment, continuation);
    }

    @Override
    public final Object invokeSuspend(Object o) {
        CoroutineSingletons coroutine_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(o);
        final  SimpleAlertDialog host = new  SimpleAlertDialog();
        // Index 8 picks a branch in DashboardClickListener's switch that does the same work as
        // index 5.
        final DashboardClickListener dashboardClickListener = new DashboardClickListener(fragment, 8);
        host.setSessionExpired(dashboardClickListener);
        // requireActivity throws IllegalStateException if the fragment is detached, so show is
        // never reached then.
        FragmentActivity activity = fragment.requireActivity();
        FragmentManager fm = activity.getSupportFragmentManager();
        host.show(fm, null);
        return Unit.INSTANCE;
    }
}
