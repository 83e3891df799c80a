// Listener slot of SignatureView (the view keeps none).
package listeners

/**
 * Empty interface: implementers have no methods to supply.
 */
interface SignatureListener
