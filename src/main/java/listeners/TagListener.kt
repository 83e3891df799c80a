// Listener slot of SelectableHorizontalTagView (the view keeps none).
package listeners

/**
 * Empty interface, so any implementer satisfies it without further methods.
 */
interface TagListener
