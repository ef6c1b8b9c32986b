/*
 * Singleton intent with no data; equality is by identity, so handlers can match it directly.
 */
package app.orders.events

data object FaqRequested : HomeActions.Intent
