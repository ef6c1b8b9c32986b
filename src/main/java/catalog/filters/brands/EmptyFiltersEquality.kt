/*
 * True only when neither filter value has brands; other fields are ignored.
 */
package catalog.filters.brands

import filter.FilterValues

object EmptyFiltersEquality : (FilterValues, FilterValues) -> Boolean {
    override fun invoke(parent: FilterValues, current: FilterValues): Boolean {
        return parent.brands.isEmpty() && current.brands.isEmpty()
    }
}
