/*
 * Serializable product data with a nullable image, old price and review; its fixed serial name
 * keeps the encoded type name apart from this package.
 */
package catalog2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.valnodor.mobileapp.core.common_domain.ProductAnimationInfo")
data class ProductAnimationInfo(
    val image: String?,
    val productId: String,
    val name: String,
    val brandName: String,
    val nameplates: List<Nameplate>,
    val price: Money,
    val oldPrice: Money?,
    val isFavorite: Boolean,
    val review: Review?,
)
