package app.tasks;

import ca.pridedor.android.library.viewControllers.DashboardActivity2;

import qa.OnDashboardEvent;

/**
 * Holds the dashboard activity given at construction. The reference is fixed for the listener's
 * lifetime.
 */
public final class DashboardListener implements OnDashboardEvent {

    public final DashboardActivity2 activity;

    public DashboardListener(DashboardActivity2 activity) {
        this.activity = activity;
    }
}
