package app.productdetails

import app.brand.dto.NorneZaLogo
import kotlinx.serialization.Serializable
import network.dto.NameplateResponse
import network.dto.ReviewResponse

/**
 * A product as api/v1/catalog/offers/{id} answers it; prices are in kopecks, as in the catalog's
 * offers.
 */
@Serializable
data class ProductDetailsResponse(
    val offerId: Long,
    val productId: Long,
    val code: String? = null,
    val vendorCode: String? = null,
    val name: String,
    val collection: String? = null,
    val price: Int,
    val cost: Int? = null,
    val isFavorite: Boolean? = null,
    val isAvailable: Boolean? = null,
    val mainImage: String? = null,
    val images: List<Image>? = null,
    val color: String? = null,
    val value: String? = null,
    val gluing: List<Gluing>? = null,
    val brand: Brand,
    val category: Category,
    val properties: List<Properties>? = null,
    val description: String? = null,
    val instruction: String? = null,
    val consist: String? = null,
    val additionalInfo: String? = null,
    val nameplates: List<NameplateResponse>? = null,
    val logos: List<NorneZaLogo>? = null,
    val isReviewable: Boolean? = null,
    val reviewResponse: ReviewResponse? = null,
    val bonuses: List<ProductBonusResponse>? = null,
    val gifts: List<ProductGiftResponse>? = null,
)
