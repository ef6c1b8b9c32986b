/*
 * Serializable promotion header; the JSON key namePromotion fills name, and amount accepts null.
 */
package catalog.filters.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PromotionHeaderResponse(
    @SerialName("namePromotion")
    val name: String,
    val amount: Int?
)
