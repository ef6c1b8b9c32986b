package app.orders.events

/**
 * The Home cart control: opens the Cart tab.
 */
data object CartRequested : HomeActions.Intent
