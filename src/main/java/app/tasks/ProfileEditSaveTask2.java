/*
 * Gates a profile save on the presence of a user id. With an id it calls the activity's
 * saveProfile; without one it shows a session-expired alert whose action is a
 * ProfileEditClickHandler for the same activity. The check happens when the coroutine runs, using
 * the id captured when the task was built.
 */
package app.tasks;

import androidx.fragment.app.FragmentManager;

import app.dialogs.SimpleAlertDialog;
import app.ui.callbacks.ProfileEditClickHandler;
import ca.pridedor.android.library.viewControllers.ProfileEditActivity;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ProfileEditSaveTask2 extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    /**
     * Only null versus non-null matters; the value itself is never passed to saveProfile.
     */
    public final String userId;
    public final ProfileEditActivity activity;

    public ProfileEditSaveTask2(String str, ProfileEditActivity profileEditActivity, Continuation continuation) {
        super(2, continuation);
        this.userId = str;
        this.activity = profileEditActivity;
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return new ProfileEditSaveTask2(this.userId, this.activity, continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation<?> continuation) {
        return new ProfileEditSaveTask2(this.userId, this.activity, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        if (this.userId != null) {
            int i = ProfileEditActivity.DEFAULT_INT;
            // Takes no arguments, so whatever it saves comes from the activity's own state.
            this.activity.saveProfile();
        } else {
            SimpleAlertDialog simpleAlertDialog = new SimpleAlertDialog();
            ProfileEditActivity profileEditActivity = this.activity;
            // The handler is built with the activity and the fixed argument 6; the dialog receives
            // it through setSessionExpired.
            simpleAlertDialog.setSessionExpired(new ProfileEditClickHandler(profileEditActivity, 6));
            FragmentManager fragmentManager = this.activity.getSupportFragmentManager();
            fragmentManager.getClass();
            simpleAlertDialog.show(fragmentManager, null);
        }
        return Unit.INSTANCE;
    }
}
