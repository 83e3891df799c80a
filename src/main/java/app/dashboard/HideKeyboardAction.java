/*
 * Coroutine body on ProfileFragment that closes its loading dialog and then hides the soft
 * keyboard. invoke copies the host and activity into a fresh instance through create and runs
 * invokeSuspend at once with Unit, so the work happens in the calling context without suspending.
 */
package app.dashboard;

import kotlin.ResultKt;
import androidx.fragment.app.FragmentActivity;

import app.dialogs.LoadingDialogFragment;

import helpers.CoroutineHelpers;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import utils.ViewUtils;

public final class HideKeyboardAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ProfileFragment host;
    /**
     * Captured when the coroutine is built and used as is, so the body does not look the activity
     * up through the host when it runs.
     */
    public final FragmentActivity activity;

    public HideKeyboardAction(ProfileFragment host, FragmentActivity activity, Continuation completion) {
        super(2, completion);
        this.host = host;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        HideKeyboardAction action = (HideKeyboardAction) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        action.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new HideKeyboardAction(this.host, this.activity, completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        LoadingDialogFragment loadingDialogFragment = this.host.loadingDialog;
        // A missing loading dialog is skipped and the keyboard is still hidden.
        if (loadingDialogFragment != null) {
            loadingDialogFragment.dismissWithAnimation();
        }
        ViewUtils.hideKeyboard(this.activity);
        return Unit.INSTANCE;
    }
}
