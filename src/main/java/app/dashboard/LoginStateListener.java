package app.dashboard;

import auth.AuthStateObserver;

/**
 * Auth state observer bound to one DashboardFragment. It declares no methods of its own.
 */
public final class LoginStateListener implements AuthStateObserver {
    public final DashboardFragment host;

    public LoginStateListener(DashboardFragment dashboardFragment) {
        this.host = dashboardFragment;
    }
}
