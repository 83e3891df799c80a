/*
 * Runs as a coroutine body that hides a progress dialog, releases the screen and marks the
 * holder's operation done through complete(). Each invoke makes a new instance via create with the
 * same holder and dialog, then runs invokeSuspend with Unit. The steps run in a fixed order:
 * dismiss, clear the flag, complete.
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

public final class HideProgressAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PendingDialog holder;
    public final AlertDialog dialog;

    public HideProgressAction(PendingDialog holder, AlertDialog dialog, Continuation completion) {
        super(2, completion);
        this.holder = holder;
        this.dialog = dialog;
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        return ((HideProgressAction) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new HideProgressAction(this.holder, this.dialog, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown here, before any UI change is made.
        ResultKt.throwOnFailure(result);
        AlertDialog loadingDialog = this.dialog;
        loadingDialog.dismiss();
        PendingDialog pendingDialog = holder;
        // Flag 128 is FLAG_KEEP_SCREEN_ON, so the display may sleep again after this.
        pendingDialog.activity.getWindow().clearFlags(128);
        pendingDialog.complete();
        return Unit.INSTANCE;
    }
}
