package app.categoryinfo

import catalog2.CategoryCode
import filter.FilterValues
import filter.SortingOption
import shop.catalog.ProductsQuery

/**
 * Builds the products query from sorting, filters and selected categories; other fields keep their defaults.
 */
internal object FilterStateFactory : (SortingOption, FilterValues, Set<CategoryCode>) -> ProductsQuery {
    override operator fun invoke(
        sortingOption: SortingOption,
        filterValues: FilterValues,
        catalogs: Set<CategoryCode>
    ): ProductsQuery {
        // Only these three fields are set and the rest take ProductsQuery defaults; an empty
        // category set is passed on as is.
        return ProductsQuery(sortingOption = sortingOption, filterValues = filterValues, catalogs = catalogs)
    }
}
