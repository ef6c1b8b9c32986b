package app.orders.events

/**
 * Intent with no payload: the SelviVik block was tapped.
 */
data object SelviVikRequested : HomeActions.Intent
