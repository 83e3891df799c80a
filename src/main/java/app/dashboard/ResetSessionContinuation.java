package app.dashboard;

import androidx.fragment.app.FragmentActivity;

import app.dialogs.LoadingDialogFragment;
import helpers.CoroutineHelpers;
import util.ViewUtils;

/**
 * Coroutine step that either reloads the profile or ends the loading state, depending on the
 * message.
 */
public final class ResetSessionContinuation extends cc.j_2 implements kc.p_2 {
    public final FragmentActivity $activity;
    public final String $message;
    public final ProfileFragment holder;

    public ResetSessionContinuation(String str, ProfileFragment profileFragment, FragmentActivity activity, ac.e_2 continuation) {
        super(2, continuation);
        this.$message = str;
        this.holder = profileFragment;
        this.$activity = activity;
    }

    @Override
    public final Object b(Object coroutineScope, Object continuation) {
        return ((ResetSessionContinuation) create((vc.z_2) coroutineScope, (ac.e_2) continuation)).invokeSuspend(vb.n0_2.a);
    }

    @Override
    public final ac.e_2 create(Object obj, ac.e_2 continuation) {
        return new ResetSessionContinuation(this.$message, this.holder, this.$activity, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        bc.a_2 coroutineSingletons = bc.a_2.COROUTINE_SUSPENDED;
        CoroutineHelpers.throwOnFailure(obj);
        // A non-null message triggers a new profile fetch, and the loading dialog is left as it is
        // here.
        if (this.$message != null) {
            ProfileFragment.Companion companion = ProfileFragment.companion;
            this.holder.fetchProfile();
        } else {
            // Only the null-message branch closes the dialog and the activity indicator.
            LoadingDialogFragment loadingDialogFragment = this.holder.loadingDialog;
            if (loadingDialogFragment != null) {
                loadingDialogFragment.dismissWithAnimation();
            }
            ViewUtils.dismissLoading(this.$activity);
        }
        return vb.n0_2.a;
    }
}
