/*
 * Coroutine body for the profile edit screen. With a non-null URL it reloads the profile; when the
 * URL is null it shows a session-expired alert whose click handler is bound to the screen. invoke
 * builds a fresh task and runs the body at once. There is no suspension point, so the call returns
 * Unit only after loadProfile returns or the dialog has been handed to the fragment manager.
 */
package app.tasks;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import ca.pridedor.android.library.viewControllers.ProfileEditActivity;

import androidx.fragment.app.FragmentManager;
import app.dialogs.SimpleAlertDialog;
import app.ui.callbacks.ProfileEditClickHandler;

public final class ProfileUrlTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ProfileEditActivity $this_ProfileEditActivity;
    public final String $url;

    public ProfileUrlTask(String str, ProfileEditActivity profileEditActivity, Continuation continuation) {
        super(2, continuation);
        this.$url = str;
        this.$this_ProfileEditActivity = profileEditActivity;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        ProfileUrlTask task = new ProfileUrlTask(this.$url, this.$this_ProfileEditActivity, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ProfileUrlTask(this.$url, this.$this_ProfileEditActivity, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Only null versus non-null matters; the URL's text is never read here.
        if (this.$url != null) {
            int defaultInt = ProfileEditActivity.DEFAULT_INT;
            this.$this_ProfileEditActivity.loadProfile();
        } else {
            SimpleAlertDialog simpleAlertDialog = new SimpleAlertDialog();
            // The handler is built with the screen and the constant 3 and runs when the alert is
            // acted on.
            simpleAlertDialog.setSessionExpired(new ProfileEditClickHandler(this.$this_ProfileEditActivity, 3));
            FragmentManager supportFragmentManager = this.$this_ProfileEditActivity.getSupportFragmentManager();
            // A null tag means the dialog cannot later be found by tag through the fragment
            // manager.
            simpleAlertDialog.show(supportFragmentManager, (String) null);
        }
        return Unit.INSTANCE;
    }
}
