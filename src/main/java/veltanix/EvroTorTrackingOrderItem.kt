package veltanix

import catalog2.Money
import catalog2.ProductId

/**
 * Элемент заказа для трекинга.
 */
data class EvroTorTrackingOrderItem(
    val productId: ProductId,
    val quantity: Int,
    val price: Money,
)
