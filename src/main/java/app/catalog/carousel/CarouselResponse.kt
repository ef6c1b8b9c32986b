/*
 * Serializable carousel payload carrying its id, code, name and a nullable offer list.
 */
package app.catalog.carousel

import kotlinx.serialization.Serializable
import network.dto.Offer

@Serializable
data class CarouselResponse(
    val id: Long,
    val code: String,
    val name: String,
    val products: List<Offer>?
)
