/*
 * Serializable rating facet whose only field is a list of ReviewIntFacetsBucketResponse buckets.
 */
package app.reviews.dto

import kotlinx.serialization.Serializable

@Serializable
data class ReviewFacetsRatingResponse(
    val buckets: List<ReviewIntFacetsBucketResponse>,
)
