package app.dashboard;

import androidx.viewpager.widget.ViewPager;

import ca.pridedor.android.library.databinding.FragmentDashboardHomeBinding;

/**
 * Page-change listener of its DashboardFragment's feed pager: moves the tab strip to the shown page.
 */
public final class ConnectionHolder extends ViewPager.SimpleOnPageChangeListener {
    public final DashboardFragment owner;

    public ConnectionHolder(DashboardFragment dashboardFragment) {
        this.owner = dashboardFragment;
    }

    // Keeps the tab strip on the page the pager shows
    @Override
    public void onPageSelected(int position) {
        FragmentDashboardHomeBinding binding = this.owner.binding;
        if (binding != null) {
            binding.dashboardTabLayout.selectTabAt(position);
        }
    }
}
