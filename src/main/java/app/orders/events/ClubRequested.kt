package app.orders.events

/**
 * Intent indicating that the club was requested
 */
data object ClubRequested : HomeActions.Intent
