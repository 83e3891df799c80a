/*
 * Coroutine body that shows an exception to the user on the profile edit screen. It dismisses the
 * activity's loading dialog when one is present, then shows a SimpleAlertDialog whose content
 * comes from setExceptionError. Everything happens in one pass with no suspension.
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

public final class ProfileEditErrorDialog extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {

    public final ProfileEditActivity activity;

    /**
     * The same exception reference is carried into every copy that create makes.
     */
    public final Exception error;

    public ProfileEditErrorDialog(ProfileEditActivity activity, Exception exc, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
        this.error = exc;
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        // invoke always runs the body on a fresh copy built by create.
        return ((ProfileEditErrorDialog) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation<?> continuation) {
        return new ProfileEditErrorDialog(activity, error, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure that the coroutine was resumed with, before any dialog work.
        ResultKt.throwOnFailure(obj);

        LoadingDialogFragment dialog = activity.loadingDialog;
        if (dialog != null) {
            // Dismissed first so the loading spinner does not remain on screen behind or above the
            // error alert.
            dialog.dismissWithAnimation();
        }

        SimpleAlertDialog alertDialog = new SimpleAlertDialog();

        alertDialog.setExceptionError(this.error);

        // Shown with a null tag, so the fragment manager cannot look it up by tag later.
        alertDialog.show(activity.getSupportFragmentManager(), (String) null);

        return Unit.INSTANCE;
    }
}
