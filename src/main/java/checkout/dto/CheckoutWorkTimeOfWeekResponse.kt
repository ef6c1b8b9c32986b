/*
 * Holds one weekday's opening hours from the checkout answer; a null start or end time keeps that
 * day out of the pickup schedule text.
 */
package checkout.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.valnodor.mobileapp.features.orders.data.order_placement.dto.checkout.CheckoutWorkTimeOfWeekResponse")
data class CheckoutWorkTimeOfWeekResponse(
    val dayOfTheWeek: String,
    val startTime: String?,
    val endTime: String?,
    val dayOFF: Boolean?,
)
