/*
 * Review summary that mapRating turns into a Review, or null.
 */
package network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.valnodor.mobileapp.core.network.dto.ReviewResponse")
data class ReviewResponse(
    val grade: Float?,
    val amount: Int?,
)
