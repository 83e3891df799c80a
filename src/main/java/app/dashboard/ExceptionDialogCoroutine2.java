/*
 * Shows an exception in a new SimpleAlertDialog over LikedFeedFragment's activity. There is no
 * loading-dialog or keyboard step: it builds the alert, sets the error and shows it through the
 * activity's support fragment manager. invoke makes a new instance with the same fragment and
 * error, runs the body to completion at once and returns Unit.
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

public final class ExceptionDialogCoroutine2 extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Exception error;
    public final LikedFeedFragment fragment;

    public ExceptionDialogCoroutine2(LikedFeedFragment fragment, Exception error,
                              Continuation continuation){
        super(2, continuation);
        this.error = error;
        this.fragment = fragment;
    }

    public final Object invoke(Object o, Object o1) {
        final CoroutineScope coroutineScope = (CoroutineScope)o;
        final Continuation continuation = (Continuation)o1;
        final Exception error = this.error;
        final Continuation continuation2 = (Continuation)new  ExceptionDialogCoroutine2(fragment,
                error, continuation);
        final Unit instance = Unit.INSTANCE;
        final  ExceptionDialogCoroutine2 invokeSuspend;
        invokeSuspend = (ExceptionDialogCoroutine2)continuation2;
        invokeSuspend.invokeSuspend(instance);
        return instance;
    }

    /**
     * Binds a new continuation to a copy carrying the same fragment and error. The scope argument
     * is ignored.
     */
    public final Continuation create(Object o, Continuation continuation) {
        final Exception error = this.error;
        final Continuation resumeFailureTask = (Continuation)new  ExceptionDialogCoroutine2(fragment,
                error, continuation);
        return resumeFailureTask;
    }

    public final Object invokeSuspend(Object o) {
        final Object coroutine_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(o);
        // A fresh dialog is made on each run, so two errors in a row give two separate dialogs.
        final  SimpleAlertDialog host = new  SimpleAlertDialog();
        host.setExceptionError(error);
        // requireActivity throws IllegalStateException if the fragment is detached.
        final FragmentManager supportFragmentManager = fragment
                .requireActivity()
                .getSupportFragmentManager();
        host.show(supportFragmentManager, null);
        return Unit.INSTANCE;
    }
}
