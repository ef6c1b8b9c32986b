/*
 * A promotion title with its products; the mapper copies name onto each product.
 */
package catalog.norneza.dto

import kotlinx.serialization.Serializable

@Serializable
data class DiorPromotionProductsResponse(
    val name: String,
    val products: List<DiorProductResponse>,
)
