// Page-change listener of the dashboard feed pager: keeps the tab strip on the shown page.
package app.dashboard

import androidx.viewpager.widget.ViewPager

class DashboardPageListener(private val fragment: DashboardFragment) : ViewPager.SimpleOnPageChangeListener() {
    override fun onPageSelected(position: Int) {
        fragment.binding?.dashboardTabLayout?.selectTabAt(position)
    }
}
