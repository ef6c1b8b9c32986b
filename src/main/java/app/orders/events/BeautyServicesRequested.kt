package app.orders.events

/**
 * Intent indicating that beauty services were requested
 */
data object BeautyServicesRequested : HomeActions.Intent
