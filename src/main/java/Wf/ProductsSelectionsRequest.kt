/*
 * Serializable request body with a nullable device ID and pagination settings.
 */
package Wf

import kotlinx.serialization.Serializable
import network.dto.PaginationRequest

@Serializable
data class ProductsSelectionsRequest(
    val deviceId: String?,
    val pagination: PaginationRequest,
)
