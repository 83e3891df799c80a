/*
 * Coroutine body for a ProfileFragment that closes the fragment's loading dialog, if one is set,
 * and then signs the user out through ViewUtils.logout on the stored activity. It runs once
 * without suspending and returns Unit.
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

import helpers.CoroutineHelpers;
import app.dialogs.LoadingDialogFragment;
import utils.ViewUtils;

public final class CloseCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FragmentActivity activity;
    /**
     * Read only for its loadingDialog field.
     */
    public final ProfileFragment pending;

    public CloseCoroutine(ProfileFragment profileFragment, FragmentActivity fragmentActivity, Continuation continuation) {
        super(2, continuation);
        this.pending = profileFragment;
        this.activity = fragmentActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Continuation continuation = (Continuation) obj2;
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        CloseCoroutine closeCoroutine = new CloseCoroutine(this.pending, this.activity, continuation);
        Unit unit = Unit.INSTANCE;
        closeCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new CloseCoroutine(this.pending, this.activity, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        LoadingDialogFragment loadingDialogFragment = this.pending.loadingDialog;
        // A null loadingDialog means no dialog is set, so only the logout runs. When a dialog is
        // set, it is dismissed before logout is called.
        if (loadingDialogFragment != null) {
            loadingDialogFragment.dismissWithAnimation();
        }
        ViewUtils.logout(this.activity);
        return Unit.INSTANCE;
    }
}
