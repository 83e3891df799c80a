/*
 * Runs as a coroutine block that restores the window after a progress dialog. It dismisses the
 * dialog, drops the keep-screen-on flag from the holder's activity window and calls complete() on
 * the holder. invoke builds a fresh copy through create and runs it once with Unit; create passes
 * on only the captured holder and dialog and ignores its value argument.
 */
package app.events;

import kotlin.ResultKt;
import helpers.CoroutineHelpers;

import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import update.PendingDialog;

import androidx.appcompat.app.AlertDialog;

public final class ResetWindowAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PendingDialog holder;
    public final AlertDialog dialog;

    public ResetWindowAction(PendingDialog holder, AlertDialog dialog, Continuation completion) {
        super(2, completion);
        this.holder = holder;
        this.dialog = dialog;
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        return ((ResetWindowAction) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ResetWindowAction(this.holder, this.dialog, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        AlertDialog loadingDialog = this.dialog;
        loadingDialog.dismiss();
        PendingDialog pendingDialog = holder;
        // 128 is FLAG_KEEP_SCREEN_ON; the holder's activity must be non-null here, or this line
        // throws NullPointerException.
        pendingDialog.activity.getWindow().clearFlags(128);
        pendingDialog.complete();
        return Unit.INSTANCE;
    }
}
