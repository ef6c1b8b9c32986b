/*
 * A HomeActions.Intent holding one OrderId; as a data class it compares and copies by that id.
 */
package app.orders.events

import app.orders.OrderId

data class OrderRequested(val orderId: OrderId) : HomeActions.Intent
