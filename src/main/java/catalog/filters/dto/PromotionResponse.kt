/*
 * Serializable promotion summary; both flags are nullable Ints, and the header list may be null.
 */
package catalog.filters.dto

import kotlinx.serialization.Serializable

@Serializable
data class PromotionResponse(
    val hasDiscount: Int?,
    val hasGift: Int?,
    val promotionHeaders: List<PromotionHeaderResponse>?
)
