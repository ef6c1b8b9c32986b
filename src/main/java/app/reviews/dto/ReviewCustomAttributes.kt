/*
 * Serializable holder of optional color and value strings; either may be null.
 */
package app.reviews.dto

import kotlinx.serialization.Serializable

@Serializable
data class ReviewCustomAttributes(
    val color: String?,
    val value: String?,
)
