/*
 * Serializable request body pairing a nullable product list with pagination settings.
 */
package Wf

import kotlinx.serialization.Serializable
import network.dto.PaginationRequest

@Serializable
data class CartProductsSelectionsRequest(
    val products: List<CartProductSelectionsProductIdRequest>?,
    val pagination: PaginationRequest,
)
