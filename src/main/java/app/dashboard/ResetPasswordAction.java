/*
 * Coroutine body launched on DashboardFragment once a token request returns, with the outcome in
 * errorMessage and the post key in tabKey. invoke builds a fresh copy through create and runs
 * invokeSuspend straight away with Unit, so the body never suspends. tabKey is used only on the
 * non-null path; the dialog path needs nothing but the fragment.
 */
package app.dashboard;

import kotlin.ResultKt;
import androidx.fragment.app.FragmentManager;

import app.dialogs.SimpleAlertDialog;

import helpers.CoroutineHelpers;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body on DashboardFragment that either likes the post again after a token refresh or
 * shows the session-expired dialog.
 */
public final class ResetPasswordAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String errorMessage;
    public final DashboardFragment fragment;
    /**
     * Passed to likePost unchanged; it is ignored when errorMessage is null.
     */
    public final String tabKey;

    public ResetPasswordAction(String errorMessage, DashboardFragment dashboardFragment, String tabKey, Continuation completion) {
        super(2, completion);
        this.errorMessage = errorMessage;
        this.fragment = dashboardFragment;
        this.tabKey = tabKey;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ResetPasswordAction action = (ResetPasswordAction) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        action.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new ResetPasswordAction(this.errorMessage, this.fragment, this.tabKey, completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows any failure delivered on resume; the Unit from invoke never carries one.
        ResultKt.throwOnFailure(obj);
        // Only the null state of errorMessage (the refreshed token) matters. Non-null likes the
        // post tabKey again. Null shows the session-expired dialog with listener action 10.
        if (this.errorMessage != null) {
            this.fragment.likePost(this.tabKey);
        } else {
            SimpleAlertDialog dialog = new SimpleAlertDialog();
            dialog.setSessionExpired(new DashboardClickListener(this.fragment, 10));
            // The dialog is attached to the activity's support fragment manager, and
            // requireActivity throws IllegalStateException if the fragment has been detached by
            // then.
            FragmentManager fragmentManager = this.fragment.requireActivity().getSupportFragmentManager();
            dialog.show(fragmentManager, null);
        }
        return Unit.INSTANCE;
    }
}
