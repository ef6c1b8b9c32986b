/*
 * Extracts the filter-info list from a loadable state, returning null while no data has loaded.
 */
package app.product

import app.ui.utils.LoadableState
import filter.FilterInfo

object StateListSelector : Function1<LoadableState<List<FilterInfo>>, List<FilterInfo>?> {
    override fun invoke(it: LoadableState<List<FilterInfo>>): List<FilterInfo>? {
        return it.data
    }
}
