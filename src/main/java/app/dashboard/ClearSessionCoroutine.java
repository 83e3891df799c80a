/*
 * Suspend block that closes the profile screen's loading dialog and then clears the activity's
 * cached data, finishing without ever suspending. invoke builds a fresh copy bound to the given
 * continuation and runs its body at once. create builds the same copy for the coroutine machinery
 * to start later. The profile fragment and activity are fixed at construction and are carried into
 * every copy.
 */
package app.dashboard;

import kotlin.ResultKt;
import androidx.fragment.app.FragmentActivity;

import app.dialogs.LoadingDialogFragment;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import helpers.CoroutineHelpers;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import utils.ViewUtils;

public final class ClearSessionCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ProfileFragment repository;
    public final FragmentActivity activity;

    public ClearSessionCoroutine(ProfileFragment profileFragment, FragmentActivity fragmentActivity, Continuation continuation) {
        super(2, continuation);
        this.repository = profileFragment;
        this.activity = fragmentActivity;
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return new ClearSessionCoroutine(this.repository, this.activity, (Continuation) obj2).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ClearSessionCoroutine(this.repository, this.activity, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons dataPersister = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows any failure carried in the resume value before any work is done.
        ResultKt.throwOnFailure(obj);
        ProfileFragment dataPersister2 = this.repository;
        LoadingDialogFragment dialogInterface = dataPersister2.loadingDialog;
        // loadingDialog is null when no dialog was shown, and the cache is cleared in either case.
        if (dialogInterface != null) {
            dialogInterface.dismissWithAnimation();
        }
        ViewUtils.clearCache(this.activity);
        return Unit.INSTANCE;
    }
}
