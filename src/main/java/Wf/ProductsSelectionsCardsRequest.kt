/*
 * Serializable request body carrying a required device ID and pagination settings.
 */
package Wf

import kotlinx.serialization.Serializable
import network.dto.PaginationRequest

@Serializable
data class ProductsSelectionsCardsRequest(
    val deviceId: String,
    val pagination: PaginationRequest,
)
