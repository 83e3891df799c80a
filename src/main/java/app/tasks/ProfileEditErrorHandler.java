/*
 * Coroutine body that reports an exception on the profile edit screen, with the same steps as
 * ProfileEditErrorDialog. A non-null loading dialog is dismissed first, then a SimpleAlertDialog
 * built by setExceptionError is shown through the activity's fragment manager. The body never
 * suspends and always returns Unit.
 */
package app.tasks;

import kotlin.ResultKt;
import ca.pridedor.android.library.viewControllers.ProfileEditActivity;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import app.dialogs.LoadingDialogFragment;
import app.dialogs.SimpleAlertDialog;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;

public final class ProfileEditErrorHandler extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {

    public final ProfileEditActivity activity;

    /**
     * Exception captured when the coroutine was built; create copies it unchanged into the copy
     * that invoke runs.
     */
    public final Exception error;

    public ProfileEditErrorHandler(ProfileEditActivity activity, Exception exc, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
        this.error = exc;
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        // Delegates to create so that each invocation works on its own instance.
        return ((ProfileEditErrorHandler) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation<?> continuation) {
        return new ProfileEditErrorHandler(activity, error, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure result, and then no dialog is dismissed or shown.
        ResultKt.throwOnFailure(obj);

        LoadingDialogFragment dialog = activity.loadingDialog;
        // The field may be null, and then the dismissal step is skipped.
        if (dialog != null) {
            dialog.dismissWithAnimation();
        }

        SimpleAlertDialog alertDialog = new SimpleAlertDialog();
        Exception exception = this.error;

        alertDialog.setExceptionError(exception);

        // A null tag means the dialog cannot later be found by tag.
        alertDialog.show(activity.getSupportFragmentManager(), (String) null);

        return Unit.INSTANCE;
    }
}
