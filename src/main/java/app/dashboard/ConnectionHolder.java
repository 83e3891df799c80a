package app.dashboard;

/**
 * Keeps a reference to its DashboardFragment and declares no methods of its own.
 */
public final class ConnectionHolder implements v4.d_2 {
    public final DashboardFragment owner;

    public ConnectionHolder(DashboardFragment dashboardFragment) {
        this.owner = dashboardFragment;
    }
}
