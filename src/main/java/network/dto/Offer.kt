package network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One offer (a product card) as the catalog, favorites and recommendation endpoints list it; the
 * fields are the ones ProductMapper reads.
 */
@Serializable
@SerialName("com.valnodor.mobileapp.core.network.dto.Offer")
data class Offer(
    val id: Long,
    val offerId: Long,
    val name: String,
    val title: String? = null,
    val images: String? = null,
    val price: Int,
    val oldPrice: Int? = null,
    val vendorCode: String? = null,
    val brand: BrandResponse? = null,
    val nameplates: List<NameplateResponse>? = null,
    val glued: List<GluingResponse>? = null,
    val isFavorite: Boolean? = null,
    val withGift: Boolean? = null,
    val isAvailable: Boolean? = null,
    val reviewData: ReviewResponse? = null,
    val url: String? = null,
)
