/*
 * Shows a session-expired alert over DashboardFragment's activity and wires its button to
 * DashboardClickListener index 5. When tapped, that index calls requireActivity and
 * ViewUtils.hideKeyboardForActivity. invoke builds a fresh instance around the same fragment and
 * runs the body to completion with Unit.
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

public final class OpenDialogCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DashboardFragment fragment;

    public OpenDialogCoroutine(DashboardFragment fragment, Continuation continuation){
        super(2, continuation);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        final CoroutineScope coroutineScope = (CoroutineScope)o;
        final Continuation continuation = (Continuation)o1;
        final OpenDialogCoroutine openDialogCoroutine = new OpenDialogCoroutine(fragment, continuation);
        final Unit instance = Unit.INSTANCE;
        final  OpenDialogCoroutine invokeSuspend;
        invokeSuspend = openDialogCoroutine;
        invokeSuspend.invokeSuspend(instance);
        return instance;
    }

    @Override
    public final Continuation create(Object o, Continuation continuation) {
        return new OpenDialogCoroutine(fragment, continuation);
    }

    @Override
    public final Object invokeSuspend(Object o) {
        final Object coroutine_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(o);
        // A new dialog is made on each run, so several calls show several alerts.
        final  SimpleAlertDialog host = new  SimpleAlertDialog();
        // Index 5 is looked up in DashboardClickListener's switch. Changing that branch changes
        // what this button does.
        host.setSessionExpired(new DashboardClickListener(fragment, 5));
        // Throws IllegalStateException if the fragment has been detached by the time this runs.
        final FragmentManager supportFragmentManager = this.fragment
                .requireActivity()
                .getSupportFragmentManager();
        host.show(supportFragmentManager, null);
        return Unit.INSTANCE;
    }
}
