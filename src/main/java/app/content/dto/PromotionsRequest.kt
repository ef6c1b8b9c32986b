/*
 * Serializable promotions query: filter defaults to null, so it may be left out, while pagination
 * must always be given.
 */
package app.content.dto

import kotlinx.serialization.Serializable
import network.dto.PaginationRequest

@Serializable
data class PromotionsRequest(
    val filter: FilterPromotionRequest? = null,
    val pagination: PaginationRequest,
)
