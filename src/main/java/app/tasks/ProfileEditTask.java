package app.tasks;

import ca.pridedor.android.library.viewControllers.ProfileEditActivity;

import app.dialogs.LoadingDialogFragment;
import app.util.ViewUtils;

/**
 * If a URL is present it goes on to delete the account. If none is present it hides the loading
 * dialog and handles the expired session.
 */
public final class ProfileEditTask extends cc.j_2 implements kc.p_2 {
    public final String $url;
    public final ProfileEditActivity this_ProfileEditActivity;

    public ProfileEditTask(String str, ProfileEditActivity profileEditActivity, ac.e_2 continuation) {
        super(2, continuation);
        this.$url = str;
        this.this_ProfileEditActivity = profileEditActivity;
    }

    @Override
    public final Object b(Object scope, Object continuation) {
        ProfileEditTask task = new ProfileEditTask(this.$url, this.this_ProfileEditActivity, (ac.e_2) continuation);
        vb.n0_2 unit = vb.n0_2.a;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final ac.e_2 create(Object obj, ac.e_2 continuation) {
        return new ProfileEditTask(this.$url, this.this_ProfileEditActivity, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        bc.a_2 suspended = bc.a_2.COROUTINE_SUSPENDED;
        p.a3_2.Y(obj);
        // Only null is tested. On this path the loading dialog is not dismissed here.
        if (this.$url != null) {
            int defaultInt = ProfileEditActivity.DEFAULT_INT;
            this.this_ProfileEditActivity.deleteAccount();
        } else {
            // The field is null-checked, so session handling still runs when no loading dialog was
            // shown.
            LoadingDialogFragment loadingDialogFragment = this.this_ProfileEditActivity.loadingDialog;
            if (loadingDialogFragment != null) {
                loadingDialogFragment.dismissWithAnimation();
            }
            ViewUtils.handleSessionExpired(this.this_ProfileEditActivity);
        }
        return vb.n0_2.a;
    }
}
