/*
 * Serializable payload wrapping only the pagination settings for a favorites fetch.
 */
package catalog.favorites.dto

import kotlinx.serialization.Serializable
import network.dto.PaginationRequest

@Serializable
data class GetFavoriteProductsRequest(
    val pagination: PaginationRequest,
)
