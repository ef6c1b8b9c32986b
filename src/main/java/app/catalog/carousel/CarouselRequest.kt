/*
 * Request body that pairs a carousel filter with pagination, serialized under the keys "filter"
 * and "pagination".
 */
package app.catalog.carousel

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import network.dto.PaginationRequest

@Serializable
data class CarouselRequest(
    @SerialName("filter")
    val filterRequest: CarouselFilterRequest,
    @SerialName("pagination")
    val pagination: PaginationRequest,
)
