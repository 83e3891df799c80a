/*
 * Holds a reference to the dashboard fragment and exposes no behaviour.
 */
package app.dashboard;

public final class LoginStateListener {
    public final DashboardFragment host;

    public LoginStateListener(DashboardFragment dashboardFragment) {
        this.host = dashboardFragment;
    }
}
