/*
 * Maps a loadable state of filter info so that it keeps only the stores whose name contains the
 * search query, matching case exactly.
 */
package help.content

import app.ui.utils.LoadableState
import app.ui.utils.map
import filter.FilterInfo

internal class FilterInfoStateCoroutine {
	
	suspend operator fun invoke(
		state: LoadableState<FilterInfo>,
		query: String
	): LoadableState<FilterInfo> {
		return state.map(StoreSearchFilter(query))
	}
	
	class StoreSearchFilter(
		val storeQuery: String
	) : Function1<FilterInfo, FilterInfo> {
		
		override fun invoke(filterInfo: FilterInfo): FilterInfo {
			// A blank query such as "  " returns the info unchanged, so every store stays listed.
			if (storeQuery.isBlank()) return filterInfo;
			val stores = filterInfo.stores.filter { it.name.contains(storeQuery, false) }
			return filterInfo.copy(stores = stores)
		}
	}
}
