// Listener of a SegmentedControl as the click router sees it (the form adapter's SegmentedControlListener).
package widgets

/**
 * It declares no members, so it works only as a marker type.
 */
interface SegmentSelectionListener
