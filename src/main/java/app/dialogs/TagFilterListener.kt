// Marker for the host (DashboardFragment) that receives TagFilterDialogFragment's chosen tags.
package app.dialogs

/**
 * It declares no methods, so the host is recognized by its type alone.
 */
interface TagFilterListener
