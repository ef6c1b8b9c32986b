package app.orders.events

/**
 * Intent indicating that the beauty theater was requested
 */
data object GarmeLixRequested : HomeActions.Intent
