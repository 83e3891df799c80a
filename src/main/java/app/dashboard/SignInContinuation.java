/*
 * Coroutine body on ApprovalFragment that either submits the approval or asks the user to sign in
 * again. A null $error selects the session-expired dialog, and any non-null value goes straight to
 * submitApproval. invoke runs a fresh copy from create at once with Unit, so nothing suspends.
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

public final class SignInContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String $error;
    public final ApprovalFragment fragment;

    public SignInContinuation(String str, ApprovalFragment approvalFragment, Continuation completion) {
        super(2, completion);
        this.$error = str;
        this.fragment = approvalFragment;
    }

    public final Object invoke(Object obj, Object obj2) {
        SignInContinuation signInAction = (SignInContinuation) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        signInAction.invokeSuspend(unit);
        return unit;
    }

    public final Continuation create(Object obj, Continuation completion) {
        return new SignInContinuation(this.$error, this.fragment, completion);
    }

    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        if (this.$error == null) {
            SimpleAlertDialog dialog = new SimpleAlertDialog();
            // The dialog is handed to its own listener together with the fragment, so the action-0
            // click handler works on that same dialog instance.
            dialog.setSessionExpired(new NavigationClickListener(this.fragment, dialog, 0));
            FragmentManager fragmentManager = this.fragment.requireActivity().getSupportFragmentManager();
            dialog.show(fragmentManager, null);
        } else {
            // Called with no arguments; the value of $error is not passed on.
            this.fragment.submitApproval();
        }
        return Unit.INSTANCE;
    }
}
