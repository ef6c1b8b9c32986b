/*
 * A payload-free HomeActions intent; as a data object it has exactly one instance.
 */
package app.orders.events

public data object NewProductsRequested : HomeActions.Intent
