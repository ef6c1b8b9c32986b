/*
 * Serializable gift details for a product: its name, its image string and its gift text.
 */
package app.productdetails

import kotlinx.serialization.Serializable

@Serializable
data class ProductGiftResponse(
    val name: String,
    val image: String,
    val giftText: String,
)
