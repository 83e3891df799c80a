/*
 * A coroutine body that always shows a session-expired alert on a ProfileEditActivity. The alert
 * uses a click handler built from that activity. invoke makes a copy through create and runs
 * invokeSuspend with Unit. The body has no branch and no suspension point, so every run shows
 * exactly one alert and returns Unit.
 */
package app.tasks;

import kotlin.ResultKt;
import ca.pridedor.android.library.viewControllers.ProfileEditActivity;

import androidx.fragment.app.FragmentManager;

import app.dialogs.SimpleAlertDialog;
import app.ui.callbacks.ProfileEditClickHandler;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class ProfileEditCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ProfileEditActivity activity;

    public ProfileEditCoroutine(ProfileEditActivity profileEditActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = profileEditActivity;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        // Unit is passed as the previous result, so throwOnFailure has nothing to rethrow.
        return ((ProfileEditCoroutine) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object argument, Continuation continuation) {
        return new ProfileEditCoroutine(this.activity, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        SimpleAlertDialog simpleAlertDialog = new SimpleAlertDialog();
        ProfileEditActivity profileEditActivity = this.activity;
        // The handler is built from the activity and the number 2, and the dialog keeps it for its
        // click response.
        simpleAlertDialog.setSessionExpired(new ProfileEditClickHandler(profileEditActivity, 2));

        FragmentManager supportFragmentManager = profileEditActivity.getSupportFragmentManager();

        // The dialog is added without a tag, so it cannot be looked up by tag later.
        simpleAlertDialog.show(supportFragmentManager, null);
        return Unit.INSTANCE;
    }
}
