/*
 * Declares another HomeActions.Intent singleton that carries no data and is distinct from
 * PromotionsRequested.
 */
package app.orders.events

data object ShopRequested : HomeActions.Intent
