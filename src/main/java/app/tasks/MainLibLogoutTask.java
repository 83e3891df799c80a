/*
 * Coroutine body that dismisses the main screen's loading dialog, if one is set, and then opens
 * the dashboard with an error for that screen. It takes no result input, so the same two steps run
 * every time. invoke builds a fresh task and runs the body at once, returning Unit.
 */
package app.tasks;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import ca.pridedor.android.library.viewControllers.MainLibActivity;

import app.dialogs.LoadingDialogFragment;

public final class MainLibLogoutTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainLibActivity $activity;

    public MainLibLogoutTask(MainLibActivity mainLibActivity, Continuation continuation) {
        super(2, continuation);
        this.$activity = mainLibActivity;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        MainLibLogoutTask task = new MainLibLogoutTask(this.$activity, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new MainLibLogoutTask(this.$activity, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // The dialog is closed first so it is not left open over the dashboard that is opened
        // next.
        LoadingDialogFragment loadingDialogFragment = this.$activity.loadingDialog;
        // A null field means no dialog to close; the navigation below still happens.
        if (loadingDialogFragment != null) {
            loadingDialogFragment.dismissWithAnimation();
        }
        MainLibActivity.openDashboardWithError(this.$activity);
        return Unit.INSTANCE;
    }
}
