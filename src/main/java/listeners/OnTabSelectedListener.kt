// Listener set on the dashboard TabLayout (the dashboard passes a DashboardTabListener).
package listeners

/**
 * Declares no methods, so an implementer such as DashboardTabListener needs to add nothing.
 */
interface OnTabSelectedListener
