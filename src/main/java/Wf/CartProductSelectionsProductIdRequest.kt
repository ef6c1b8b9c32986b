/*
 * Serializable request item naming one product by ID, brand ID and price.
 */
package Wf

import kotlinx.serialization.Serializable

@Serializable
class CartProductSelectionsProductIdRequest(
    val productId: String,
    val brandId: String,
    val price: Long,
)
