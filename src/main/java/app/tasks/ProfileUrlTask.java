package app.tasks;

import ca.pridedor.android.library.viewControllers.ProfileEditActivity;

import androidx.fragment.app.FragmentManager;
import app.dialogs.SimpleAlertDialog;
import app.ui.callbacks.ProfileEditClickHandler;

/**
 * If a URL is present it reloads the profile; if none is present it shows the session expired
 * alert.
 */
public final class ProfileUrlTask extends cc.j_2 implements kc.p_2 {
    public final ProfileEditActivity $this_ProfileEditActivity;
    public final String $url;

    public ProfileUrlTask(String str, ProfileEditActivity profileEditActivity, ac.e_2 continuation) {
        super(2, continuation);
        this.$url = str;
        this.$this_ProfileEditActivity = profileEditActivity;
    }

    /**
     * Builds a new task with the same URL and activity and runs it at once. It returns the same
     * constant every time.
     */
    @Override
    public final Object b(Object scope, Object continuation) {
        ProfileUrlTask task = new ProfileUrlTask(this.$url, this.$this_ProfileEditActivity, (ac.e_2) continuation);
        vb.n0_2 unit = vb.n0_2.a;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final ac.e_2 create(Object obj, ac.e_2 continuation) {
        return new ProfileUrlTask(this.$url, this.$this_ProfileEditActivity, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        bc.a_2 suspended = bc.a_2.COROUTINE_SUSPENDED;
        p.a3_2.Y(obj);
        // Only null is tested; the URL is not used beyond this check.
        if (this.$url != null) {
            int defaultInt = ProfileEditActivity.DEFAULT_INT;
            this.$this_ProfileEditActivity.loadProfile();
        } else {
            SimpleAlertDialog simpleAlertDialog = new SimpleAlertDialog();
            // The click handler is bound to this activity.
            simpleAlertDialog.setSessionExpired(new ProfileEditClickHandler(this.$this_ProfileEditActivity, 3));
            FragmentManager supportFragmentManager = this.$this_ProfileEditActivity.getSupportFragmentManager();
            simpleAlertDialog.show(supportFragmentManager, (String) null);
        }
        return vb.n0_2.a;
    }
}
