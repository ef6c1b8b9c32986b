/*
 * Request body for the final checkout step, carrying the chosen address and city;
 * packageIsSelected defaults to true when not given.
 */
package checkout.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.valnodor.mobileapp.features.orders.data.order_placement.dto.checkout.FinalCheckoutRequest")
data class FinalCheckoutRequest(
    val address: CheckoutAddressRequest?,
    val city: String?,
    val packageIsSelected: Boolean = true,
)
