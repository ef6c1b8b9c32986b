package filter

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Represents a promotion in filtering.
 *
 * @property name Name of the promotion.
 * @property amount Number of products associated with the promotion.
 */
@Serializable
@SerialName("com.valnodor.mobileapp.features.catalog.domain.filters.FilterPromotion")
data class FilterPromotion(
    val name: FilterPromotionName,
    val amount: Int,
) {
    /**
     * Kept so extensions can target FilterPromotion.Companion. The serialization plugin attaches
     * serializer() to it.
     */
    companion object
}
