/*
 * Combines filter values and two optional string sets into one count: the remaining slots from
 * FilterQueryBuilder plus the size of p2.
 */
package app.product

import filter.FilterValues
import filter.FilterQueryBuilder

internal class FilterCountCombiner(private val component: RealProductsComponent) : Function3<FilterValues, Set<String>?, Set<String>?, Int> {
    override fun invoke(
        filters: FilterValues,
        p2: Set<String>?,
        p3: Set<String>?
    ): Int {
        // p2 adds nothing when it equals p3, including when both are null. For example, p2
        // {"x","y"} with p3 null adds 2.
        return FilterQueryBuilder.countRemainingSlots(
            filters = filters,
            preconfiguredFilter = component.preconfiguredFilter
        ) + (if (p2 == p3) null else p2).orEmpty().size
    }
}
