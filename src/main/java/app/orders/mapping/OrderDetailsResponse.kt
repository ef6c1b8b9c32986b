/*
 * Declares the data shape that kotlinx.serialization decodes one order's details into, with the
 * wire key "id" read as orderId and "store" read as offlineOrderStore.
 */
package app.orders.mapping

import com.valnodor.mobileapp.features.orders.data.my_orders.dto.list.OfflineOrderStoreResponse
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default value, so under kotlinx.serialization's default settings every key
 * must appear in the input; only the nullable ones may hold null.
 */
@Serializable
data class OrderDetailsResponse(
    @SerialName("id") val orderId: String,
    val status: String?,
    val date: String,
    val reverseBonusRate: Int?,
    val spendBonusRate: Int?,
    val price: Int?,
    val cost: Int?,
    val productAmount: Int?,
    val giftAmount: Int?,
    val cancelReason: String?,
    val deliveryDate: String?,
    val realDeliveryDate: String?,
    val storageDate: String?,
    val delivery: Delivery?,
    val receiver: Receiver?,
    val payment: OrderPayment?,
    val discounts: List<Discount>?,
    val products: List<Product>?,
    val gifts: List<Gift>?,
    val nameplates: List<Nameplate>?,
    @SerialName("store") val offlineOrderStore: OfflineOrderStoreResponse?
)
