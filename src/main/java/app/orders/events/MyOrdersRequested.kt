/*
 * Stateless HomeActions.Intent singleton; every reference is the same instance, so it carries no
 * per-request data.
 */
package app.orders.events

data object MyOrdersRequested : HomeActions.Intent
