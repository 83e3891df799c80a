/*
 * Adapts a Kotlin no-argument callback to an Animator listener. The callback runs when an
 * animation ends or is cancelled, and start and repeat events are ignored.
 */
package app.dialogs;

import android.animation.Animator;

import kotlin.jvm.functions.Function0;

public final class AnimatorEndListener implements Animator.AnimatorListener {
    public final Function0 onEnd;

    public AnimatorEndListener(Function0 onEnd) {
        this.onEnd = onEnd;
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        this.onEnd.invoke();
    }

    /**
     * Cancelling also invokes the callback, so work that hangs off onEnd runs even when the
     * animation is cut short.
     */
    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animator) {
        this.onEnd.invoke();
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
    }
}
