/*
 * Coroutine body that tears down the profile screen's loading indicators once its work finishes.
 * invoke builds a fresh copy through create, bound to the given continuation, and runs
 * invokeSuspend with Unit. invokeSuspend never suspends and returns Unit after a single pass.
 */
package app.dashboard;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import androidx.fragment.app.FragmentActivity;

import app.dialogs.LoadingDialogFragment;
import helpers.CoroutineHelpers;
import utils.ViewUtils;

public final class DismissLoadingContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FragmentActivity $activity;
    public final ProfileFragment holder;

    public DismissLoadingContinuation(ProfileFragment profileFragment, FragmentActivity activity, Continuation continuation) {
        super(2, continuation);
        this.holder = profileFragment;
        this.$activity = activity;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((DismissLoadingContinuation) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Copies both captured references into the new instance, so every run acts on the same
        // fragment and activity.
        return new DismissLoadingContinuation(this.holder, this.$activity, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure, so the dismissal steps below run
        // only on a normal resume.
        ResultKt.throwOnFailure(obj);
        // The fragment's loading dialog may be null when none was shown; the activity-level
        // loading state is cleared either way.
        LoadingDialogFragment loadingDialogFragment = this.holder.loadingDialog;
        if (loadingDialogFragment != null) {
            loadingDialogFragment.dismissWithAnimation();
        }
        ViewUtils.dismissLoading(this.$activity);
        return Unit.INSTANCE;
    }
}
