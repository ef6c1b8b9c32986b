/*
 * Serializable payload with nullable lists of stores, brands and cities plus a non-null integer
 * amount.
 */
package app.content.dto

import kotlinx.serialization.Serializable

@Serializable
data class GetEventsFilterResponse(
    val stores: List<StoreResponse>?,
    val brands: List<BrandResponse>?,
    val cities: List<CitiesResponse>?,
    val amount: Int,
)
