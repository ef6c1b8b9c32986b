/*
 * Serializable response holding the available filter sections: counts, promotions, product flags,
 * price range, brands, stores, nameplates, properties, categories and anyquery filters.
 */
package catalog.filters.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Two fields are read from differently named JSON keys through SerialName.
 */
@Serializable
data class FilterInfoResponse(
    val amount: Int?,
    val promotions: PromotionResponse?,
    val products: ProductsResponse?,
    val prices: PricesResponse?,
    val brands: List<BrandResponse>?,
    @SerialName("pickupStores") val stores: List<StoreResponse>?,
    val nameplates: List<NameplateResponse>?,
    val properties: List<PropertyResponse>?,
    val categories: List<CategoryLevel1Response>?,
    @SerialName("anyqueryFilters") val anyquery: List<AnyqueryFilterResponse>?,
)
