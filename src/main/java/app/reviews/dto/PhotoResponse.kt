/*
 * Serializable photo reference that carries only a string photo identifier.
 */
package app.reviews.dto

import kotlinx.serialization.Serializable

@Serializable
data class PhotoResponse(
    val photoId: String,
)
