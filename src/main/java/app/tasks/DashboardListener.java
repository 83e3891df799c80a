/*
 * Holds a reference to the dashboard activity as a SwipeListener and adds no methods of its own.
 */
package app.tasks;

import ca.pridedor.android.library.viewControllers.DashboardActivity2;

import listeners.SwipeListener;

public final class DashboardListener implements SwipeListener {

    public final DashboardActivity2 activity;

    public DashboardListener(DashboardActivity2 activity) {
        this.activity = activity;
    }
}
