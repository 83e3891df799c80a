// Marker type of SwipeableNavBarContainer.swipeListener (the app's own; app.tasks.DashboardListener implements it).
package listeners

/**
 * Empty interface; a type becomes a swipe listener just by implementing it.
 */
interface SwipeListener
