/*
 * Predicate that is true when the filter values hold a selected store, meaning store is not null.
 */
package help.content

import filter.FilterValues

internal class HasStoreSelectedPredicate : Function1<FilterValues, Boolean> {
	
	override fun invoke(filters: FilterValues): Boolean {
		return filters.store != null
	}
	
	companion object {
		val instance = HasStoreSelectedPredicate()
	}
}
