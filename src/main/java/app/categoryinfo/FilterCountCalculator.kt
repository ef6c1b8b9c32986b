package app.categoryinfo

import catalog2.CategoryCode
import filter.FilterValues
import filter.FilterQueryBuilder

/**
 * Adds the filter count to the number of selected categories other than the component's own one.
 */
internal class FilterCountCalculator(
    private val `$component`: CategoryInfoComponentImpl
) : Function2<FilterValues, Set<CategoryCode>, Int> {
    override operator fun invoke(filterQuery: FilterValues, catalogs: Set<CategoryCode>): Int {
        val appliedCount = FilterQueryBuilder.countRemainingSlots(filterQuery = filterQuery, limitMaxCount = null)
        // The component's own category is removed first, e.g. {own, A, B} counts 2, then the
        // applied count is added.
        return (catalogs - CategoryCode(`$component`.categoryCode)).size + appliedCount
    }
}
