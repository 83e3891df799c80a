/*
 * Runs as a coroutine block that shows download progress on the holder's progress bar and text
 * view. It turns the remaining seconds into a minutes:seconds string, sets the bar to the progress
 * value and writes either the bare percentage or the percentage with the time left. invoke makes a
 * new instance through create with the same three values and runs it once with Unit.
 */
package app.events;

import kotlin.ResultKt;
import android.widget.ProgressBar;
import android.widget.TextView;

import helpers.CoroutineHelpers;

import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import update.PendingDialog;

public final class ProgressUpdateAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PendingDialog holder;
    public final int progress;
    public final long remainingSeconds;

    public ProgressUpdateAction(PendingDialog holder, int progress, long remainingSeconds, Continuation completion) {
        super(2, completion);
        this.holder = holder;
        this.progress = progress;
        this.remainingSeconds = remainingSeconds;
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        return ((ProgressUpdateAction) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        int i = this.progress;
        return new ProgressUpdateAction(this.holder, i, this.remainingSeconds, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        PendingDialog pendingDialog = holder;
        long SECONDS_PER_MINUTE = 60L;
        long remainingSeconds = this.remainingSeconds;
        // Splits the count: 754 seconds gives 12 minutes and 34 seconds, shown as "12:34", and 65
        // seconds gives "01:05".
        long minutes = remainingSeconds / SECONDS_PER_MINUTE;
        long seconds = remainingSeconds % SECONDS_PER_MINUTE;
        StringBuilder sb = new StringBuilder();
        // Zero minutes print as "00", and single digits get a leading zero, so the minutes part
        // has at least two characters.
        if (minutes <= 0) {
            sb.append("00");
        } else if (minutes < 10) {
            sb.append("0" + minutes);
        } else {
            sb.append(String.valueOf(minutes));
        }
        sb.append(":");
        if (seconds < 10) {
            sb.append("0" + seconds);
        } else {
            sb.append(String.valueOf(seconds));
        }
        ProgressBar progressBar = pendingDialog.progressBar;
        int i = this.progress;
        // The bar and the text view are each null-checked, so a holder without one of them just
        // skips that part.
        if (progressBar != null) {
            progressBar.setProgress(i);
        }
        TextView textView = pendingDialog.progressText;
        // Below 5 percent only the percentage is shown; from 5 up, progress 42 with 754 seconds
        // gives "42%  (12:34 remaining)".
        if (i < 5) {
            if (textView != null) {
                textView.setText(i + "%");
            }
        } else if (textView != null) {
            textView.setText(i + "%  (" + ((Object) sb) + " remaining)");
        }
        return Unit.INSTANCE;
    }
}
