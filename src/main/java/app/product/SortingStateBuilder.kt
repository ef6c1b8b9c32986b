/*
 * Assembles the products query from sorting, filter values and two optional category-code sets.
 */
package app.product

import catalog2.CategoryCode
import filter.FilterValues
import filter.SortingOption
import shop.catalog.ProductsQuery

internal class SortingStateBuilder(private val component: RealProductsComponent) : Function4<SortingOption, FilterValues, Set<CategoryCode>?, Set<CategoryCode>?, ProductsQuery> {
    override fun invoke(
        sorting: SortingOption,
        filters: FilterValues,
        p3: Set<CategoryCode>?,
        p4: Set<CategoryCode>?
    ): ProductsQuery {
        // When filters equal EMPTY and p3 is null or empty, a one-element set with an empty code
        // replaces p3. Otherwise p3 passes through unchanged.
        val categories = if (filters == FilterValues.EMPTY && p3.isNullOrEmpty()) setOf(CategoryCode("")) else p3
        // When hasActiveFilters is set, p4 is used as it is and the result computed above is
        // ignored.
        return ProductsQuery(
            sorting = sorting,
            filters = filters,
            categories = if (component.hasActiveFilters) p4 else categories
        )
    }
}
