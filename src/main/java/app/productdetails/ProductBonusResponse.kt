/*
 * Pairs a segment string with an integer bonus for kotlinx serialization; neither field may be
 * null.
 */
package app.productdetails

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.valnodor.mobileapp.features.catalog.data.productdetails.dto.ProductBonusResponse")
data class ProductBonusResponse(
    val segment: String,
    val bonus: Int
)
