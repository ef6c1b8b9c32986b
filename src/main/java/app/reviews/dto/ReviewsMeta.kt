/*
 * Serializable pagination holder; a plain class, so no generated equals or copy.
 */
package app.reviews.dto

import kotlinx.serialization.Serializable

@Serializable
class ReviewsMeta(
    val pagination: ReviewsPaginationMeta,
)
