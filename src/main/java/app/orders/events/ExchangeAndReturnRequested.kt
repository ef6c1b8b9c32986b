/*
 * A HomeActions.Intent with no payload; as a data object, its toString prints its name.
 */
package app.orders.events

data object ExchangeAndReturnRequested : HomeActions.Intent
