/*
 * Pairs a payment method code with an optional list of nameplates.
 */
package app.orders2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The fixed serial name is what serialization uses as this type's name, independent of the Kotlin
 * package.
 */
@Serializable
@SerialName("com.valnodor.mobileapp.features.orders.data.order_placement.PaymentNameplatesResponse")
data class PaymentNameplatesResponse(
    val paymentMethod: Int,
    val nameplates: List<NameplatesResponse>?,
)
