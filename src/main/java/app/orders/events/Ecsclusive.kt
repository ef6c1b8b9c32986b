package app.orders.events

/**
 * Intent indicating that exclusive content was requested
 */
data object Ecsclusive : HomeActions.Intent
