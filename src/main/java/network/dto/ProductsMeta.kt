/*
 * Product list metadata whose pagination total becomes mapProductPage's totalAmount.
 */
package network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.valnodor.mobileapp.core.network.dto.ProductsMeta")
class ProductsMeta(
    val name: String?,
    val pagination: PaginationInfo,
)
