/*
 * Maps a store to a label by putting "store " before its code.
 */
package help.content

import filter.FilterStore

internal class StoreLabelMapper : Function1<FilterStore, String> {
	
	override fun invoke(store: FilterStore): String {
		return "store " + store.code
	}
	
	companion object {
		val instance = StoreLabelMapper()
	}
}
