/*
 * Serializable payload naming the one product id to add.
 */
package catalog.favorites.dto

import kotlinx.serialization.Serializable

@Serializable
data class AddFavoriteProductRequest(
    val productId: Long
)
