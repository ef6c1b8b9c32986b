/*
 * Describes one product in a promotion response as decoded by kotlinx.serialization, which
 * toPromotionProducts then maps into a DiorProduct.
 */
package catalog.norneza.dto

import app.productdetails.Category
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import network.dto.GluingResponse

/**
 * The JSON key "id" fills offerId and "mainImage" fills image; nullable fields get defaults in the
 * mapper, where a null line becomes empty.
 */
@Serializable
data class DiorProductResponse(
    val productId: Long,
    val vendorCode: String?,
    @SerialName("id")
    val offerId: Long,
    @SerialName("mainImage")
    val image: String?,
    val name: String,
    val line: String?,
    val isFavorite: Boolean?,
    val isAvailable: Boolean?,
    val price: Int,
    val gluing: List<GluingResponse>?,
    val value: String?,
    val category: Category,
)
