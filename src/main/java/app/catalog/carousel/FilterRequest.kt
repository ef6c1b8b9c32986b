/*
 * Builds the serializable filter body, translating UI filter state from FilterValues into flat
 * code lists under the JSON keys set by SerialName. fromFilters reads prices, categories, brands,
 * store, boolean flags, nameplates, properties and promotions, then turns each empty list into
 * null so unused criteria stay null rather than becoming empty arrays. EMPTY is the request with
 * no criteria at all.
 */
package app.catalog.carousel

import catalog2.CategoryCode
import catalog2.toCents
import filter.FilterValues
import filter.StandardBooleanFilterProperty
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FilterRequest(
    @SerialName("categoryCode")
    val categoriesCode: List<String>?,
    @SerialName("brandCode")
    val brandsCode: List<String>?,
    @SerialName("pickupStores")
    val storeCode: List<String>?,
    @SerialName("brandCategoryId")
    val brandCategoryIds: List<Long>?,
    val minPrice: Int?,
    val maxPrice: Int?,
    val suggestions: List<String>?,
    val promotions: List<String>?,
    @SerialName("properties")
    val propertyCodes: List<String>?,
    val line: String?,
    @SerialName("vendorCode")
    val skus: List<String>?
) {
    companion object {
        /**
         * All eleven fields are null, so nothing is filtered.
         */
        val EMPTY = FilterRequest(
            categoriesCode = null, brandsCode = null, brandCategoryIds = null,
            storeCode = null,
            minPrice = null, maxPrice = null,
            suggestions = null, promotions = null,
            propertyCodes = null, line = null, skus = null
        )

        fun fromFilters(
            filters: FilterValues,
            categories: Set<CategoryCode>?,
            brandCode: String?
        ): FilterRequest {
            // Each price bound is converted with toCents only when both the bound and its amount
            // exist; otherwise it stays null.
            val minPrice = filters.minPrice?.amount?.toCents()
            val maxPrice = filters.maxPrice?.amount?.toCents()
            val categories = categories?.map { it.value }?.takeIf { it.isNotEmpty() }
            // The explicit brandCode comes first, then the selected brands, and distinct drops
            // repeats, e.g. brandCode "x" with brands [x, y] gives [x, y].
            val brandCodes = (listOfNotNull(brandCode) + filters.brands.map { it.value })
                .distinct().takeIf { it.isNotEmpty() }

            // Sent as pickupStores when a store is selected
            val storeCodes = filters.store?.let { listOf(it.code) }

            // Each standard boolean flag that is set maps to its fixed wire code. Nameplates are
            // appended afterwards and deduplicated only among themselves, so one equal to a flag
            // code can still appear twice.
            val suggestions = with(filters.standardBooleanProperties) {
                listOfNotNull(
                    "is_available".takeIf { contains(StandardBooleanFilterProperty.IsAvailable) },
                    "is_novelty".takeIf { contains(StandardBooleanFilterProperty.IsNovelty) },
                    "is_limited_collection".takeIf { contains(StandardBooleanFilterProperty.IsLimitedCollection) },
                    "is_exclusive".takeIf { contains(StandardBooleanFilterProperty.IsExclusive) },
                    "is_extraordinary".takeIf { contains(StandardBooleanFilterProperty.IsExtraordinary) },
                    "delivery".takeIf { contains(StandardBooleanFilterProperty.AvailableInShop) }
                )
            } + filters.nameplates.map { it.value }.distinct()
            // Values from every property group are flattened and joined with the custom boolean
            // properties, without deduplication.
            val properties = (filters.properties.values.flatten().map { it.value } + filters.customBooleanProperties).takeIf { it.isNotEmpty() }
            // Discount and gift flags go to promotions rather than suggestions, followed by the
            // chosen promotion codes as given.
            val promotions = with(filters.standardBooleanProperties) {
                listOfNotNull(
                    "has_discount".takeIf { contains(StandardBooleanFilterProperty.HasDiscount) },
                    "has_gift".takeIf { contains(StandardBooleanFilterProperty.HasGift) }
                )
            } + filters.promotions.map { it.value }
            // brandCategoryIds is never derived from filters and is always sent as null here.
            return FilterRequest(
                categoriesCode = categories,
                brandsCode = brandCodes,
                storeCode = storeCodes,
                brandCategoryIds = null,
                minPrice = minPrice,
                maxPrice = maxPrice,
                suggestions = suggestions.takeIf { it.isNotEmpty() },
                promotions = promotions.takeIf { it.isNotEmpty() },
                propertyCodes = properties,
                line = filters.line,
                // Sent as vendorCode; not filled from filters
                skus = null
            )
        }
    }
}
