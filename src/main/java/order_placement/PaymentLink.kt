/*
 * Holds a payment URL plus an optional body string that defaults to null.
 */
package order_placement

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.valnodor.mobileapp.features.orders.domain.order_placement.PaymentLink")
data class PaymentLink(
    val url: String,
    val postBody: String? = null,
)
