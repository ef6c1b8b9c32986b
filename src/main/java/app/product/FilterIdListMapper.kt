/*
 * Maps a loaded category list to the set of its category codes, dropping duplicates. It returns
 * null while the state has no data.
 */
package app.product

import app.ui.utils.LoadableState
import catalog2.Category
import catalog2.CategoryCode

object FilterIdListMapper : Function1<LoadableState<List<Category>>, Set<CategoryCode>?> {
    override fun invoke(state: LoadableState<List<Category>>): Set<CategoryCode>? {
        return state.data
            ?.map { it.categoryCode }?.toSet()
    }
}
