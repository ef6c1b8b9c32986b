/*
 * A single review as decoded from the server's JSON. The JSON key "syndicationSource" fills
 * source, createdAt stays a raw string, and nullable text fields may hold null.
 */
package app.reviews.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.valnodor.mobileapp.features.catalog.data.reviews.dto.UserReviewResponse")
data class UserReviewResponse(
    val id: String,
    val hideMyData: Boolean?,
    val author: ReviewAuthor,
    val rating: Int,
    val body: String?,
    val pros: String?,
    val cons: String?,
    val createdAt: String,
    val photos: List<ReviewPhotoResponse>,
    val opinion: String?,
    @SerialName("syndicationSource") val source: String?,
) {

    companion object
}
