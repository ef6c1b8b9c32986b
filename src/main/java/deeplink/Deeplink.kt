/*
 * Describes every navigation target as one sealed type. Fixed screens are data objects, while
 * targets that need parameters are data classes carrying codes, filters, sorting or URL strings.
 * Category.Filters is the shared filter bundle that Discounts, All, Novelty and Category reuse.
 */
package deeplink

import catalog2.BrandCode
import catalog2.CategoryCode
import catalog2.NameplateCode
import catalog2.OfferId
import filter.FilterPromotionName
import filter.PriceFilter
import filter.SortingOption
import filter.StandardBooleanFilterProperty
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import norneza.DiorLine
import norneza.ShortDiorCategory

/**
 * Because the interface is sealed, a `when` over Deeplink can be exhaustive, so adding a variant
 * flags every such `when` that lacks a branch.
 */
sealed interface Deeplink {
    data object SelviVik : Deeplink
    data object Catalog : Deeplink
    data object Cart : Deeplink
    data object Favorites : Deeplink
    data object Home : Deeplink
    data class Discounts(
        val categoryFilters: Category.Filters?,
        val sorting: SortingOption
    ) : Deeplink
    data object Events : Deeplink
    data object Profile : Deeplink
    data object Promotions : Deeplink
    data object Shops : Deeplink
    data object Privileges : Deeplink
    data object ProductsWithDiscount : Deeplink
    data object PaymentHelp : Deeplink
    data object Subscriptions : Deeplink
    data object Club : Deeplink
    data object Brands : Deeplink

    /**
     * categoryCodes is a Set, so duplicate codes collapse and order is not kept. customFilters and
     * nameplateCodes are non-null Lists, while the other filters may be null.
     */
    data class Brand(
        val brandCode: BrandCode,
        val categoryCodes: Set<CategoryCode>?,
        val standardFilters: List<StandardBooleanFilterProperty>?,
        val customFilters: List<String>,
        val nameplateCodes: List<NameplateCode>,
        val promotionCodes: List<FilterPromotionName>?,
        val priceFilter: PriceFilter?,
        val sorting: SortingOption
    ) : Deeplink

    data class All(
        val categoryFilters: Category.Filters?,
        val sorting: SortingOption
    ) : Deeplink

    data class DiorBrand(
        val categories: List<ShortDiorCategory>,
        val categoryCode: CategoryCode?,
        val line: DiorLine?
    ) : Deeplink

    /**
     * Its Filters are nullable here, unlike the always-present sorting.
     */
    data class Category(
        val categoryCodes: List<CategoryCode>,
        val categoryFilters: Filters?,
        val sorting: SortingOption
    ) : Deeplink {
        @Serializable
        @SerialName("com.valnodor.mobileapp.features.push.domain.Deeplink.Category.Filters")
        data class Filters(
            val standardFilterProperty: List<StandardBooleanFilterProperty>,
            val customFilterProperty: List<String>,
            val brandCodes: List<BrandCode>,
            val nameplateCodes: List<NameplateCode>,
            val promotionCodes: List<FilterPromotionName>,
            val priceFilter: PriceFilter?
        ) {
            companion object {
                /**
                 * EMPTY has every list empty and no price filter, so data-class equality can test
                 * whether a Filters value carries anything.
                 */
                val EMPTY: Filters = Filters(
                    emptyList(),
                    emptyList(),
                    emptyList(),
                    emptyList(),
                    emptyList(),
                    null
                )
            }
        }
    }

    data class Product(val offerId: OfferId) : Deeplink
    data class Promotion(val title: String, val url: String) : Deeplink
    data class Event(val url: String) : Deeplink
    data class ExternalSite(val url: String) : Deeplink
    data class Novelty(
        val categoryFilters: Category.Filters?,
        val sorting: SortingOption
    ) : Deeplink
    data class BeautyServices(val url: String) : Deeplink
    /**
     * The null default lets Orders() be built without an order id.
     */
    data class Orders(val orderId: String? = null) : Deeplink
}
