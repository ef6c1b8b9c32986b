package checkout.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One courier delivery option of the checkout data: its day and time window, cost, the goods in
 * stock for it and the payment codes it takes.
 */
@Serializable
@SerialName("com.valnodor.mobileapp.features.orders.data.order_placement.dto.checkout.CheckoutDeliveryCourierResponse")
data class CheckoutDeliveryCourierResponse(
    val id: String,
    val date: String,
    val from: String,
    val to: String,
    val cost: Int,
    val differentStock: Boolean,
    val products: List<CheckoutProductsResponse>,
    val paymentMethod: List<String>,
    val carrierId: String?,
    val carrierTariffId: String?,
    val fulfillmentTypeId: String?,
    val deliveryTypeId: String?,
    val dispatchWarehouseId: String?,
    val dispatchDate: String?,
)
