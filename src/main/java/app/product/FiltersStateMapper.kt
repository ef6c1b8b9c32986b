/*
 * Builds the filter-info query for products from the component's configuration and the incoming
 * nameplate codes.
 */
package app.product

import filter.FilterInfoQuery
import filter.FilterValues
import filter.FilterTarget

class FiltersStateMapper(private val component: RealProductsComponent) : Function1<Set<String>?, FilterInfoQuery> {
    override fun invoke(nameplateCodes: Set<String>?): FilterInfoQuery {
        return FilterInfoQuery(
            target = FilterTarget.Products(
                nameplateCodes = if (component.isAllFilter) nameplateCodes else null
            ),
            values = when (component.preconfiguredFilter) {
                ProductFilters.BASE -> FilterValues.STANDARD
                ProductFilters.ANYQUERY -> FilterValues.ANYQUERY
                ProductFilters.DEFAULT -> FilterValues.DEFAULT
            }
        )
    }
}
