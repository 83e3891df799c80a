package app.dashboard;

import androidx.fragment.app.FragmentActivity;

import app.common.CoroutineHelpers;
import app.dialogs.LoadingDialogFragment;
import app.util.ViewUtils;

/**
 * Ends a profile action by closing the profile's loading dialog, if one exists, and then logging
 * out.
 */
public final class CloseCoroutine extends cc.j_2 implements kc.p_2 {
    public final FragmentActivity activity;
    public final ProfileFragment pending;

    public CloseCoroutine(ProfileFragment profileFragment, FragmentActivity fragmentActivity, ac.e_2 continuation) {
        super(2, continuation);
        this.pending = profileFragment;
        this.activity = fragmentActivity;
    }

    @Override
    public final Object b(Object obj, Object obj2) {
        ac.e_2 continuation = (ac.e_2) obj2;
        vc.z_2 coroutineScope = (vc.z_2) obj;
        CloseCoroutine closeCoroutine = new CloseCoroutine(this.pending, this.activity, continuation);
        vb.n0_2 unit = vb.n0_2.a;
        closeCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final ac.e_2 create(Object obj, ac.e_2 continuation) {
        return new CloseCoroutine(this.pending, this.activity, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        bc.a_2 coroutineSingletons = bc.a_2.COROUTINE_SUSPENDED;
        CoroutineHelpers.throwOnFailure(obj);
        // loadingDialog is null when none was opened. Then only the dismiss is skipped and logout
        // still runs.
        LoadingDialogFragment loadingDialogFragment = this.pending.loadingDialog;
        if (loadingDialogFragment != null) {
            loadingDialogFragment.dismissWithAnimation();
        }
        // Uses the activity captured at construction rather than reading it from the fragment.
        ViewUtils.logout(this.activity);
        return vb.n0_2.a;
    }
}
