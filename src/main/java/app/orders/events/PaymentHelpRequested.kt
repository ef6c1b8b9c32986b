/*
 * HomeActions.Intent singleton with no parameters, compared by identity wherever intents are
 * handled.
 */
package app.orders.events

data object PaymentHelpRequested : HomeActions.Intent
