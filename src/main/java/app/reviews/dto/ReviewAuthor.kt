/*
 * Serializable review author that carries only the author's name as text.
 */
package app.reviews.dto

import kotlinx.serialization.Serializable

@Serializable
data class ReviewAuthor(
    val name: String,
)
