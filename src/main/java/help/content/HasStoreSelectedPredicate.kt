package help.content

import filter.FilterQuery

/**
 * True once any store code is set in the filters.
 */
internal class HasStoreSelectedPredicate : Function1<FilterQuery, Boolean> {
	
	override fun invoke(filters: FilterQuery): Boolean {
		return filters.store != null
	}
	
	companion object {
		val instance = HasStoreSelectedPredicate()
	}
}
