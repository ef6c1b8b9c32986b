/*
 * Serializable payload of the favorites fetch, carrying the favorite products as Offer items.
 */
package app.catalog.favorites

import kotlinx.serialization.Serializable
import network.dto.Offer

@Serializable
class FavoriteProductsResponse(
    val products: List<Offer>
)
