// Tab listener of the home dashboard: TabLayout reads its fragment to switch the dashboard pager.
package dashboard

import app.dashboard.DashboardFragment
import listeners.OnTabSelectedListener

/**
 * Holds only the DashboardFragment, as a plain Java field; the shown interface declares no
 * methods.
 */
class DashboardTabListener(@JvmField val fragment: DashboardFragment) : OnTabSelectedListener
