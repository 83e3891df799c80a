package app.dashboard;

import androidx.fragment.app.FragmentActivity;

import app.dialogs.LoadingDialogFragment;
import helpers.CoroutineHelpers;
import util.ViewUtils;

/**
 * Coroutine step that closes the profile's loading dialog and then the activity's loading
 * indicator.
 */
public final class DismissLoadingContinuation extends cc.j_2 implements kc.p_2 {
    public final FragmentActivity $activity;
    public final ProfileFragment holder;

    public DismissLoadingContinuation(ProfileFragment profileFragment, FragmentActivity activity, ac.e_2 continuation) {
        super(2, continuation);
        this.holder = profileFragment;
        this.$activity = activity;
    }

    @Override
    public final Object b(Object coroutineScope, Object continuation) {
        return ((DismissLoadingContinuation) create((vc.z_2) coroutineScope, (ac.e_2) continuation)).invokeSuspend(vb.n0_2.a);
    }

    @Override
    public final ac.e_2 create(Object obj, ac.e_2 continuation) {
        return new DismissLoadingContinuation(this.holder, this.$activity, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        bc.a_2 coroutineSingletons = bc.a_2.COROUTINE_SUSPENDED;
        CoroutineHelpers.throwOnFailure(obj);
        LoadingDialogFragment loadingDialogFragment = this.holder.loadingDialog;
        // A missing dialog is skipped, but the indicator below is still dismissed.
        if (loadingDialogFragment != null) {
            loadingDialogFragment.dismissWithAnimation();
        }
        ViewUtils.dismissLoading(this.$activity);
        return vb.n0_2.a;
    }
}
