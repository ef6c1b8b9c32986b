/*
 * Another field-less HomeActions.Intent singleton, with the equality and toString of a data
 * object.
 */
package app.orders.events

data object SearchRequested : HomeActions.Intent
