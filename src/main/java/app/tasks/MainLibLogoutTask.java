package app.tasks;

import ca.pridedor.android.library.viewControllers.MainLibActivity;

import app.dialogs.LoadingDialogFragment;

/**
 * Hides any loading dialog and opens the dashboard with an error. No condition is checked first.
 */
public final class MainLibLogoutTask extends cc.j_2 implements kc.p_2 {
    public final MainLibActivity $activity;

    public MainLibLogoutTask(MainLibActivity mainLibActivity, ac.e_2 continuation) {
        super(2, continuation);
        this.$activity = mainLibActivity;
    }

    @Override
    public final Object b(Object scope, Object continuation) {
        MainLibLogoutTask task = new MainLibLogoutTask(this.$activity, (ac.e_2) continuation);
        vb.n0_2 unit = vb.n0_2.a;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final ac.e_2 create(Object obj, ac.e_2 continuation) {
        return new MainLibLogoutTask(this.$activity, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        bc.a_2 suspended = bc.a_2.COROUTINE_SUSPENDED;
        p.a3_2.Y(obj);
        // The field is null-checked, so the dashboard still opens when no loading dialog exists.
        LoadingDialogFragment loadingDialogFragment = this.$activity.loadingDialog;
        if (loadingDialogFragment != null) {
            loadingDialogFragment.dismissWithAnimation();
        }
        MainLibActivity.openDashboardWithError(this.$activity);
        return vb.n0_2.a;
    }
}
