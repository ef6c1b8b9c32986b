package app.orders.events

/**
 * Intent indicating that delivery was requested
 */
data object DeliveryRequested : HomeActions.Intent
