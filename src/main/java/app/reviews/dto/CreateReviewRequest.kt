/*
 * Request body for creating a product review. Several properties go out under other JSON keys, for
 * example grade as "rating" and photos as "photoIds", so the Kotlin names differ from the API
 * fields.
 */
package app.reviews.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.valnodor.mobileapp.features.catalog.data.reviews.dto.CreateReviewRequest")
data class CreateReviewRequest(
    val vendorCode: String,
    @SerialName("rating") val grade: Int,
    val body: String?,
    val pros: String?,
    val cons: String?,
    @SerialName("recommended") val isRecommended: Boolean,
    @SerialName("photoIds") val photos: List<String>,
    @SerialName("customAttributes") val reviewCustomAttributes: ReviewCustomAttributes?,
    @SerialName("hideMyData") val hide: Boolean = false,
) {

    companion object
}
