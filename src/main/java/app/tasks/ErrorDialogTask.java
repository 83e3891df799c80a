/*
 * Shows an error alert built from a caught exception over the profile edit screen. The exception
 * is handed to the dialog as is; SimpleAlertDialog.setExceptionError decides what text the user
 * sees.
 */
package app.tasks;

import androidx.fragment.app.FragmentManager;

import app.dialogs.SimpleAlertDialog;
import ca.pridedor.android.library.viewControllers.ProfileEditActivity;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ErrorDialogTask extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    /**
     * Stored by reference and shown later, when the coroutine runs, not when the task is created.
     */
    public final Exception error;
    public final ProfileEditActivity activity;

    /**
     * Note the argument order: activity first, then exception. invoke and create pass them in that
     * same order.
     */
    public ErrorDialogTask(ProfileEditActivity profileEditActivity, Exception exc, Continuation continuation) {
        super(2, continuation);
        this.error = exc;
        this.activity = profileEditActivity;
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return new ErrorDialogTask(this.activity, this.error, continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation<?> continuation) {
        return new ErrorDialogTask(this.activity, this.error, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        SimpleAlertDialog simpleAlertDialog = new SimpleAlertDialog();
        simpleAlertDialog.setExceptionError(this.error);
        FragmentManager fragmentManager = this.activity.getSupportFragmentManager();
        fragmentManager.getClass();
        // Shown with a null tag; each run adds a new dialog instance rather than replacing an
        // earlier one.
        simpleAlertDialog.show(fragmentManager, null);
        return Unit.INSTANCE;
    }
}
