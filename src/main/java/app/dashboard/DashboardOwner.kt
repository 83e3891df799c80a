package app.dashboard

/** Marker for the activity that hosts the dashboard tabs; LikedFeedFragment keeps it as its listener. */
interface DashboardOwner
