package app.dashboard;

import kotlin.ResultKt;
import androidx.fragment.app.FragmentActivity;

import helpers.CoroutineHelpers;
import app.dialogs.LoadingDialogFragment;
import utils.ViewUtils;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body for the profile screen. It closes the loading dialog if one exists, then logs
 * out from the captured activity.
 */
public final class DismissDialogCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ProfileFragment fragment;
    /**
     * The activity is captured when the coroutine is built instead of read from the fragment
     * later. Logging out therefore never calls requireActivity.
     */
    public final FragmentActivity activity;

    public DismissDialogCoroutine(ProfileFragment fragment, FragmentActivity activity,
                           Continuation continuation){
        super(2, continuation);
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        final CoroutineScope coroutineScope = (CoroutineScope)o;
        final Continuation continuation = (Continuation)o1;
        final  DismissDialogCoroutine dismissDialogCoroutine = new  DismissDialogCoroutine(fragment,
                activity, continuation);
        final Unit instance = Unit.INSTANCE;
        final  DismissDialogCoroutine invokeSuspend;
        invokeSuspend = dismissDialogCoroutine;
        invokeSuspend.invokeSuspend(instance);
        return instance;
    }

    @Override
    public final Continuation create(Object o, Continuation continuation) {
        return new  DismissDialogCoroutine(fragment, activity, continuation);
    }

    @Override
    public final Object invokeSuspend(Object o) {
        final Object coroutine_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(o);
        // loadingDialog is null when none was shown. The logout still happens in that case.
        if (this.fragment.loadingDialog != null) {
            final LoadingDialogFragment loadingDialog = this.fragment.loadingDialog;
            loadingDialog.dismissWithAnimation();
        }
        ViewUtils.hideKeyboardForActivity(activity);
        return Unit.INSTANCE;
    }
}
