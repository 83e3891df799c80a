// The two data-less trailing rows of the calendar list (DashboardAdapter): the empty placeholder and the end-of-feed row.
package dashboard

/**
 * Stateless singletons, so each row type is one shared instance compared by identity.
 */
object EmptyDashboardRow : DashboardAdapter.Row()

object EndOfFeedRow : DashboardAdapter.Row()
