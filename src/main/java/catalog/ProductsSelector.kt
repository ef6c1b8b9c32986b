/*
 * Returns state.data as a list, or an empty list when data is null; non-list data makes the cast
 * throw ClassCastException.
 */
package catalog

import app.ui.utils.LoadableState
import kotlin.collections.emptyList

object ProductsSelector : Function1<LoadableState<*>, List<*>> {

    override fun invoke(state: LoadableState<*>): List<*> {
        return (state.data as List<*>?) ?: emptyList<Any>()
    }
}
