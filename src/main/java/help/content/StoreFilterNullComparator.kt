package help.content

import filter.FilterQuery

/**
 * True only when neither the parent nor the current filters has a store set.
 */
internal class StoreFilterNullComparator : Function2<FilterQuery, FilterQuery, Boolean> {
	
	override fun invoke(
		parentFilters: FilterQuery,
		currentFilters: FilterQuery
	): Boolean {
		return parentFilters.store == null && currentFilters.store == null
	}
	
	companion object {
		val instance = StoreFilterNullComparator()
	}
}
