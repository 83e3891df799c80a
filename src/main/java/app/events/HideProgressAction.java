package app.events;

import helpers.CoroutineHelpers;

import core.Unit;

import scopes.CoroutineScope;

import continuations.Continuation;

import intrinsics.CoroutineSingletons;

import lambdas.ContinuationImpl;

import functions.Function2;

import update.PendingDialog;

import dialogs.LoadingDialog;

/**
 * Coroutine body that dismisses the loading dialog, clears window flag 128 on the activity, and
 * then completes the holder. It returns Unit without ever suspending.
 */
public final class HideProgressAction extends ContinuationImpl implements Function2 {
    public final PendingDialog holder;
    public final LoadingDialog dialog;

    public HideProgressAction(PendingDialog holder, LoadingDialog dialog, Continuation completion) {
        // 2 is the arity, matching the two-argument invoke of Function2.
        super(2, completion);
        this.holder = holder;
        this.dialog = dialog;
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        // Every call goes through create, so each run gets its own instance bound to the given
        // continuation.
        return ((HideProgressAction) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new HideProgressAction(this.holder, this.dialog, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        CoroutineHelpers.throwOnFailure(result);
        LoadingDialog loadingDialog = this.dialog;
        loadingDialog.dismiss();
        PendingDialog pendingDialog = holder;
        pendingDialog.activity.getWindow().clearFlags(128);
        pendingDialog.complete();
        return Unit.INSTANCE;
    }
}
