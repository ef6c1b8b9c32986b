/*
 * Holds a vendor code and paging parameters; the paging field is serialized under the name
 * "pagination".
 */
package app.reviews.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import network.dto.PaginationRequest2

@Serializable
data class GalleryRequest(
    val vendorCode: String,
    @SerialName("pagination") val paginationRequest: PaginationRequest2,
)
