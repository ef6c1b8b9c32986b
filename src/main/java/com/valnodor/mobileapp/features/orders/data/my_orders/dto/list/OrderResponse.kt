/*
 * Holds one order as read from a JSON order list, with nested delivery, payment, store, product
 * and gift objects decoded into their own types.
 */
package com.valnodor.mobileapp.features.orders.data.my_orders.dto.list

import app.orders.mapping.Delivery
import app.orders.mapping.OrderPayment
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The generated serializer reads the "id" key into orderId, the only non-null field; every other
 * property is nullable, so a JSON null is accepted for it.
 */
@Serializable
data class OrderResponse(
    @SerialName("id")
    val orderId: String,
    val status: String?,
    val price: Int?,
    val cost: Int?,
    val reverseBonusRate: Int?,
    val productAmount: Int?,
    val giftAmount: Int?,
    val waitForPayment: Boolean?,
    val cancelReason: String?,
    val deliveryDate: String?,
    val realDeliveryDate: String?,
    val storageDate: String?,
    val delivery: Delivery?,
    val products: List<OrderProductResponse>?,
    val gifts: List<OrderGiftResponse>?,
    val payment: OrderPayment?,
    val store: OfflineOrderStoreResponse?,
    val date: String?,
)
