/*
 * Serializable payload listing product ids to remove together.
 */
package catalog.favorites.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DeleteFavoriteProductRequest(
    @SerialName("productsIds")
    val productIds: List<Long>
)
