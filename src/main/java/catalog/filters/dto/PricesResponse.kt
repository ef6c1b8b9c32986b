/*
 * Serializable price range for filtering; either bound may be null.
 */
package catalog.filters.dto

import kotlinx.serialization.Serializable

@Serializable
data class PricesResponse(
    val minPrice: Int?,
    val maxPrice: Int?
)
