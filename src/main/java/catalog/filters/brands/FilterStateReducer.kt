package catalog.filters.brands

import filter.FilterInfoQuery
import filter.FilterTarget
import filter.FilterValues
import catalog2.CategoryCode

/**
 * Combines [FilterValues] and a [Set] of [CategoryCode] with the component's [FilterTarget] into a [FilterInfoQuery].
 *
 * When the filters equal [FilterValues.EMPTY] and no categories are given, a single empty [CategoryCode] is used.
 */
internal class FilterStateReducer(
    private val component: RealBrandsFilterComponent
) : (FilterValues, Set<CategoryCode>) -> FilterInfoQuery {
    override fun invoke(filters: FilterValues, categories: Set<CategoryCode>): FilterInfoQuery {
        var effectiveCategories = categories
        // The categories are replaced only when both inputs are empty. Non-empty filters with no
        // categories keep the empty set.
        if (filters == FilterValues.EMPTY && categories.isEmpty()) {
            effectiveCategories = setOf(CategoryCode(""))
        }

        val currentTarget = component.filterTarget
        // The target keeps its kind and only its categories change. Brand and Search keep their
        // other fields through copy, while Category and Products are rebuilt from the categories
        // alone.
        val target = when (currentTarget) {
            is FilterTarget.Brand -> currentTarget.copy(categories = effectiveCategories)
            is FilterTarget.Category -> FilterTarget.Category(effectiveCategories)
            is FilterTarget.Products -> FilterTarget.Products(effectiveCategories)
            is FilterTarget.Search -> currentTarget.copy(categories = effectiveCategories)
        }
        return FilterInfoQuery(filterTarget = target, filterValues = filters)
    }
}
