package filter

import catalog2.Money

/**
 * Represents detailed filter information, including available filter options,
 * price range, and other metadata.
 *
 * @property productAmountsForStandardBooleanProperties Map of product amounts by filter option for the standard boolean properties.
 * @property anyqueryBooleanProperties List of boolean property filter groups.
 * @property anyqueryDistinctFilters List of distinct filter groups.
 * @property minPrice Minimum price.
 * @property maxPrice Maximum price.
 * @property categories List of available categories.
 * @property promotions List of available promotions.
 * @property brands List of available brands.
 * @property stores List of available stores.
 * @property nameplates List of available nameplates.
 * @property properties List of available properties.
 * @property productAmount Total number of products.
 * @property isAnyquery Whether the filter info is of the anyquery kind.
 */
data class FilterInfo(
    val productAmountsForStandardBooleanProperties: Map<StandardBooleanFilterProperty, Int>,
    val anyqueryBooleanProperties: List<BooleanFilterGroup>,
    val anyqueryDistinctFilters: List<DistinctFilterGroup>,
    val minPrice: Money?,
    val maxPrice: Money?,
    val categories: List<FilterCategory>,
    val promotions: List<FilterPromotion>,
    val brands: List<FilterBrand>,
    val stores: List<FilterStore>,
    val nameplates: List<FilterNameplate>,
    val properties: List<FilterProperty>,
    val productAmount: Int,
    val isAnyquery: Boolean,
) {
    /**
     * Prices are null rather than zero, so EMPTY carries no price range at all. As a data class,
     * any FilterInfo holding these same values equals EMPTY, so comparing with == EMPTY detects an
     * empty result.
     */
    companion object {
        /**
         * Represents an empty FilterInfo.
         */
        val EMPTY = FilterInfo(
            productAmountsForStandardBooleanProperties = emptyMap(),
            anyqueryBooleanProperties = emptyList(),
            anyqueryDistinctFilters = emptyList(),
            minPrice = null,
            maxPrice = null,
            categories = emptyList(),
            promotions = emptyList(),
            brands = emptyList(),
            stores = emptyList(),
            nameplates = emptyList(),
            properties = emptyList(),
            productAmount = 0,
            isAnyquery = false,
        )
    }

    /**
     * Holds no state and is not a FilterInfo. Being nested, it is referenced as
     * FilterInfo.FilterInfoPlaceholder.
     */
    class FilterInfoPlaceholder
}
