/*
 * Runs as a coroutine block that dismisses the given alert dialog and clears the keep-screen-on
 * flag from the holder's activity window, without calling complete() on the holder. The
 * constructor captures both references. Each invoke builds a fresh instance through create and
 * runs its body once with Unit.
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

public final class CloseDialogAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PendingDialog holder;
    public final AlertDialog dialog;

    public CloseDialogAction(PendingDialog holder, AlertDialog dialog, Continuation completion) {
        super(2, completion);
        this.holder = holder;
        this.dialog = dialog;
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        return ((CloseDialogAction) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new CloseDialogAction(this.holder, this.dialog, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows the failure if the coroutine was resumed with one, so the dialog and window are
        // left untouched in that case.
        ResultKt.throwOnFailure(result);
        PendingDialog pendingDialog = holder;
        AlertDialog loadingDialog = dialog;
        loadingDialog.dismiss();
        // 128 is WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, so clearing it lets the screen
        // time out again.
        pendingDialog.activity.getWindow().clearFlags(128);
        return Unit.INSTANCE;
    }
}
