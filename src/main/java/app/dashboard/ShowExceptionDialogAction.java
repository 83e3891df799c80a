/*
 * Coroutine body on ErrorFragment that ends a loading state with an exception dialog. The loading
 * dialog, when present, is always dismissed, but the alert is shown only while the fragment is
 * added. The alert stays cancelable and has no positive listener, so closing it triggers nothing
 * further here. invoke creates a fresh copy through create and runs the body at once without
 * suspending.
 */
package app.dashboard;

import kotlin.ResultKt;
import androidx.fragment.app.FragmentManager;

import app.dialogs.LoadingDialogFragment;
import app.dialogs.SimpleAlertDialog;

import helpers.CoroutineHelpers;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class ShowExceptionDialogAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ErrorFragment fragment;
    public final Exception $e;

    public ShowExceptionDialogAction(ErrorFragment errorFragment, Exception exception, Continuation completion) {
        super(2, completion);
        this.fragment = errorFragment;
        this.$e = exception;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ShowExceptionDialogAction action = (ShowExceptionDialogAction) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        action.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new ShowExceptionDialogAction(this.fragment, this.$e, completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Dismissed before the isAdded check, so the loading dialog goes away even when no alert
        // can be shown.
        LoadingDialogFragment loadingDialogFragment = this.fragment.getLoadingDialog();
        if (loadingDialogFragment != null) {
            loadingDialogFragment.dismissWithAnimation();
        }
        // Guards the requireActivity call below, which throws IllegalStateException on a detached
        // fragment.
        if (this.fragment.isAdded()) {
            SimpleAlertDialog dialog = new SimpleAlertDialog();
            dialog.setExceptionError(this.$e);
            FragmentManager fragmentManager = this.fragment.requireActivity().getSupportFragmentManager();
            dialog.show(fragmentManager, null);
        }
        return Unit.INSTANCE;
    }
}
