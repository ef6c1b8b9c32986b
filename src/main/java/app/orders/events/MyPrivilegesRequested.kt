/*
 * Payload-free intent object; being a data object, it prints its name in toString.
 */
package app.orders.events

data object MyPrivilegesRequested : HomeActions.Intent
