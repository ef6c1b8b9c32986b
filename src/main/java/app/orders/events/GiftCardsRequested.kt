/*
 * Payload-free HomeActions.Intent singleton, matched directly by handlers with no fields to read.
 */
package app.orders.events

data object GiftCardsRequested : HomeActions.Intent
