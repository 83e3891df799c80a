/*
 * Coroutine body for the profile edit screen. With a non-null URL it starts the screen's account
 * deletion; otherwise it dismisses the loading dialog and passes the screen to ViewUtils for
 * session-expired handling. invoke builds a fresh task and runs the body at once, with no
 * suspension.
 */
package app.tasks;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import ca.pridedor.android.library.viewControllers.ProfileEditActivity;

import app.dialogs.LoadingDialogFragment;
import utils.ViewUtils;

public final class ProfileEditTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String $url;
    public final ProfileEditActivity this_ProfileEditActivity;

    public ProfileEditTask(String str, ProfileEditActivity profileEditActivity, Continuation continuation) {
        super(2, continuation);
        this.$url = str;
        this.this_ProfileEditActivity = profileEditActivity;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        ProfileEditTask task = new ProfileEditTask(this.$url, this.this_ProfileEditActivity, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ProfileEditTask(this.$url, this.this_ProfileEditActivity, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Only null versus non-null matters here; the URL itself is not passed to deleteAccount.
        if (this.$url != null) {
            int defaultInt = ProfileEditActivity.DEFAULT_INT;
            this.this_ProfileEditActivity.deleteAccount();
        } else {
            // The loading dialog is dismissed only on the null path; on the other path it is left
            // as it is while deleteAccount runs.
            LoadingDialogFragment loadingDialogFragment = this.this_ProfileEditActivity.loadingDialog;
            if (loadingDialogFragment != null) {
                loadingDialogFragment.dismissWithAnimation();
            }
            ViewUtils.handleSessionExpired(this.this_ProfileEditActivity);
        }
        return Unit.INSTANCE;
    }
}
