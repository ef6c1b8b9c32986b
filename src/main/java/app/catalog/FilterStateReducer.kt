/*
 * Turns the current filter values and selected categories into a FilterInfoQuery. It copies the
 * component's filterTarget with its categories replaced. It then adds a price range taken from the
 * last loaded FilterInfo, when there is one.
 */
package app.catalog

import app.ui.utils.LoadableState
import catalog2.CategoryCode
import filter.FilterInfo
import filter.FilterInfoQuery
import filter.FilterTarget
import filter.FilterValues

class FilterStateReducer(val component: RealFilterMainComponent) : (FilterValues, Set<CategoryCode>) -> FilterInfoQuery {

    override fun invoke(filters: FilterValues, categories: Set<CategoryCode>): FilterInfoQuery {
        var selected = categories
        // without filters and categories, fall back to a single empty category code
        if (filters == FilterValues.EMPTY && selected.isEmpty()) {
            selected = setOf(CategoryCode(""))
        }
        val component = this.component
        // Each of the four target kinds is copied with only its categories replaced, so every
        // other field of the target is kept.
        val target = when (val current = component.filterTarget) {
            is FilterTarget.Category -> current.copy(categories = selected)
            is FilterTarget.Products -> current.copy(categories = selected)
            is FilterTarget.Search -> current.copy(categories = selected)
            is FilterTarget.Brand -> current.copy(categories = selected)
        }
        val state = component.filterResult
        val info = (state.value as LoadableState<*>?)?.data as FilterInfo?
        val range = if (info != null) {
            // Missing bounds widen the range: minPrice 150 with no maxPrice gives
            // 150..Int.MAX_VALUE, and with no loaded data the range is 0..Int.MAX_VALUE.
            IntRange(info.minPrice?.amount?.integer ?: 0, info.maxPrice?.amount?.integer ?: Int.MAX_VALUE)
        } else {
            IntRange(0, Int.MAX_VALUE)
        }
        return FilterInfoQuery(target, filters, range)
    }
}
