/*
 * True when at least one brand is selected; other filter fields are ignored.
 */
package catalog.filters.brands

import filter.FilterValues

internal object HasActiveFiltersPredicate : (FilterValues) -> Boolean {
    override fun invoke(filters: FilterValues): Boolean {
        return filters.brands.isNotEmpty()
    }
}
