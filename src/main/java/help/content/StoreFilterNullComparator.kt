/*
 * Compares parent and draft filter values and returns true only when neither has a store selected.
 */
package help.content

import filter.FilterValues

internal class StoreFilterNullComparator : Function2<FilterValues, FilterValues, Boolean> {
	
	override fun invoke(
		parentFilters: FilterValues,
		currentFilters: FilterValues
	): Boolean {
		return parentFilters.store == null && currentFilters.store == null
	}
	
	companion object {
		val instance = StoreFilterNullComparator()
	}
}
