/*
 * Serializable product flag values; isExtraordinary alone is non-nullable, so the JSON must
 * include it.
 */
package catalog.filters.dto

import kotlinx.serialization.Serializable

@Serializable
data class ProductsResponse(
    val isAvailable: Int?,
    val isExclusive: Int?,
    val isLimitedCollection: Int?,
    val isNovelty: Int?,
    val delivery: Int?,
    val isExtraordinary: Int,
)
