/*
 * Describes one product line in order details, decoded with kotlinx.serialization and nesting the
 * brand, gluing and category objects.
 */
package app.orders.mapping

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import network.dto.Category
import network.dto.GluingResponse

/**
 * The JSON key id becomes offerId; a missing price decodes as 0, while name must be present and
 * non-null or decoding fails.
 */
@Serializable
@SerialName("com.example.mobileapp.features.orders.data.my_orders.dto.details.OrderDetailsProductResponse")
data class OrderDetailsProductResponse(
    @SerialName("id") val offerId: Long?,
    val productId: Long?,
    val mainImage: String?,
    val name: String,
    val code: String?,
    val vendorCode: String?,
    val price: Int = 0,
    val cost: Int?,
    val withGift: Boolean?,
    val isFavorite: Boolean?,
    val brand: OrderDetailsProductsBrand?,
    val gluing: GluingResponse?,
    val category: Category?,
    val isFound: Boolean?
)
