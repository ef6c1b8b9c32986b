/*
 * Serializable facets wrapper whose only field is a non-null rating facet.
 */
package app.reviews.dto

import kotlinx.serialization.Serializable

@Serializable
data class ReviewFacetsResponse(
    val rating: ReviewFacetsRatingResponse,
)
