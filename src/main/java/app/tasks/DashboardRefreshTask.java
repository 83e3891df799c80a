package app.tasks;

import ca.pridedor.android.library.viewControllers.DashboardActivity2;

/**
 * Registers the device token on the dashboard when run. It has no failure branch of its own.
 */
public final class DashboardRefreshTask extends cc.j_2 implements kc.p_2 {
    public final DashboardActivity2 this_DashboardActivity;

    public DashboardRefreshTask(DashboardActivity2 dashboardActivity2, ac.e_2 continuation) {
        super(2, continuation);
        this.this_DashboardActivity = dashboardActivity2;
    }

    @Override
    public final Object b(Object scope, Object continuation) {
        // Built directly with the captured activity rather than through create. The return is
        // always the constant below.
        DashboardRefreshTask task = new DashboardRefreshTask(this.this_DashboardActivity, (ac.e_2) continuation);
        vb.n0_2 unit = vb.n0_2.a;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final ac.e_2 create(Object obj, ac.e_2 continuation) {
        return new DashboardRefreshTask(this.this_DashboardActivity, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        bc.a_2 suspended = bc.a_2.COROUTINE_SUSPENDED;
        p.a3_2.Y(obj);
        int attemptRequest = DashboardActivity2.attemptRequest;
        this.this_DashboardActivity.registerDeviceToken();
        return vb.n0_2.a;
    }
}
