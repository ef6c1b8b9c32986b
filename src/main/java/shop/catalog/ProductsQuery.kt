package shop.catalog

import catalog2.BrandCode
import catalog2.CategoryCode
import catalog2.SearchQuery
import filter.FilterValues
import filter.SortingOption

/**
 * Условия, которые задают набор отображаемых продуктов
 */
data class ProductsQuery(
    val sorting: SortingOption,
    val filters: FilterValues,
    val pricesRange: IntRange = 0..Int.MAX_VALUE,
    val searchQuery: SearchQuery? = null,
    val categories: Set<CategoryCode>? = null,
    val brandCode: BrandCode? = null,
)
