package app.orders.events

/**
 * Intent indicating that contacts were requested
 */
data object ContactsRequested : HomeActions.Intent
