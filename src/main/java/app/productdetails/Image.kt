/*
 * Holds one product image for kotlinx serialization; id cannot be null, while name, sort and url
 * may be.
 */
package app.productdetails

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.valnodor.mobileapp.features.catalog.data.productdetails.dto.Image")
data class Image(
    val id: Long,
    val name: String?,
    val sort: Int?,
    val url: String?
)
