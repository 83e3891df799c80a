/*
 * Coroutine body run for the profile screen that branches on whether a message was passed in. With
 * a message, it fetches the profile again. Without one, it dismisses the fragment's loading dialog
 * and the activity-level loading state. invoke runs a fresh copy made by create.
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

public final class ResetSessionContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FragmentActivity $activity;
    /**
     * Null selects the dismiss branch; any non-null value, including an empty string, triggers a
     * new profile fetch.
     */
    public final String $message;
    public final ProfileFragment holder;

    public ResetSessionContinuation(String str, ProfileFragment profileFragment, FragmentActivity activity, Continuation continuation) {
        super(2, continuation);
        this.$message = str;
        this.holder = profileFragment;
        this.$activity = activity;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((ResetSessionContinuation) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ResetSessionContinuation(this.$message, this.holder, this.$activity, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        if (this.$message != null) {
            ProfileFragment.Companion companion = ProfileFragment.Companion;
            // This branch leaves the loading dialog as it is and only starts the refetch.
            this.holder.fetchProfile();
        } else {
            LoadingDialogFragment loadingDialogFragment = this.holder.loadingDialog;
            if (loadingDialogFragment != null) {
                loadingDialogFragment.dismissWithAnimation();
            }
            // Runs even when no dialog reference is held, so on this branch the activity-level
            // loading state is always cleared.
            ViewUtils.dismissLoading(this.$activity);
        }
        return Unit.INSTANCE;
    }
}
