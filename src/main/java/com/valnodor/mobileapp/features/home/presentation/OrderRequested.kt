/*
 * Home output wrapping an order id, which is required because it has no default.
 */
package com.valnodor.mobileapp.features.home.presentation

import app.orders.OrderId

internal data class OrderRequested(
    val orderId: OrderId
) : HomeComponent.Output
