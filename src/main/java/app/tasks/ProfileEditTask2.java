/*
 * A coroutine body that branches on a token captured from the profile edit screen. A non-null
 * token continues straight to changePassword on the activity. A null token shows a session-expired
 * alert whose button is handled by a ProfileEditClickHandler. invoke rebuilds the task through
 * create and runs it in one pass with no suspension.
 */
package app.tasks;

import kotlin.ResultKt;
import androidx.fragment.app.FragmentManager;

import app.dialogs.SimpleAlertDialog;
import app.ui.callbacks.ProfileEditClickHandler;

import ca.pridedor.android.library.viewControllers.ProfileEditActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ProfileEditTask2 extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ProfileEditActivity activity;
    public final String token;

    public ProfileEditTask2(String str, ProfileEditActivity profileEditActivity, Continuation continuation) {
        super(2, continuation);
        this.token = str;
        this.activity = profileEditActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ProfileEditTask2) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The token and activity are carried into each fresh instance unchanged.
        return new ProfileEditTask2(this.token, this.activity, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure result passed in as the resume value is rethrown before the branch is taken.
        ResultKt.throwOnFailure(obj);
        // Only nullness is tested, so an empty string still counts as a token and goes to
        // changePassword.
        if (this.token != null) {
            ProfileEditActivity profileEditActivity = this.activity;
            int i = ProfileEditActivity.DEFAULT_INT;
            profileEditActivity.changePassword();
        } else {
            SimpleAlertDialog simpleAlertDialog = new SimpleAlertDialog();
            // The handler gets the activity and the constant 5, and it becomes the dialog's
            // session-expired action.
            simpleAlertDialog.setSessionExpired(new ProfileEditClickHandler(this.activity, 5));
            FragmentManager supportFragmentManager = this.activity.getSupportFragmentManager();
            // Fails with a NullPointerException here if the activity returns no fragment manager.
            supportFragmentManager.getClass();
            simpleAlertDialog.show(supportFragmentManager, null);
        }
        return Unit.INSTANCE;
    }
}
