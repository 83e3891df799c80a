// Listener set on a SegmentedControl; the click router reads it as a SegmentSelectionListener.
package listeners

import widgets.SegmentSelectionListener

/**
 * Adds no members of its own to SegmentSelectionListener.
 */
interface SegmentListener : SegmentSelectionListener
