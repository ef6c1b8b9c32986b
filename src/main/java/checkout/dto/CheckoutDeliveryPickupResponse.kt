/*
 * Models one delivery or pickup point decoded from JSON. It carries identity, cost, accepted
 * payment codes, location, weekly hours, per-product stock and dispatch and carrier identifiers.
 * Coordinates, dates and identifiers are kept as raw strings.
 */
package checkout.dto

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

/**
 * The class-level SerialName only names the serial descriptor. JSON keys follow the property
 * names, except lat, lon and subwayStation. No property has a default value, so under default Json
 * settings every key must be present when decoding.
 */
@Serializable
@SerialName("com.valnodor.mobileapp.features.orders.data.order_placement.dto.checkout.CheckoutDeliveryPickupResponse")
data class CheckoutDeliveryPickupResponse(
    val id: String,
    val originalId: String?,
    val service: String?,
    val cost: Int,
    val paymentMethod: List<Int>,
    val date: String?,
    @SerialName("lat") val latitude: String?,
    @SerialName("lon") val longitude: String?,
    val name: String,
    val address: String,
    @SerialName("subwayStation") val subwayStationName: String?,
    val workTimeForWeek: List<CheckoutWorkTimeOfWeekResponse>?,
    val description: String?,
    val differentStock: Boolean,
    val products: List<CheckoutProductsResponse>,

    val dispatchWarehouseId: String?,
    val dispatchDate: String?,
    val carrierTariffId: String?,
    val carrierId: String?,
    val fulfillmentTypeId: String?,

    val expirationDateTime: String?,
    val type: String?

)
