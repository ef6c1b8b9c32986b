package unnamed

import kotlinx.serialization.Serializable
import network.dto.PaginationRequest

/**
 * Body of RecommendationApi.fetchAlternatives: the product whose alternatives are asked for, and
 * the page, as in the other recommendation requests.
 */
@Serializable
data class ProductAlternativesRequest(
    val productId: Long,
    val pagination: PaginationRequest,
)
