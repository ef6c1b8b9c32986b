/*
 * Returns a loadable state's data as a list, or an empty list when the data is null.
 */
package app.brands.grid

import app.ui.utils.LoadableState

class ListOrEmptySelector : (LoadableState<*>) -> List<*> {
    override fun invoke(
        state: LoadableState<*>
    ): List<*> {
        return state.data as List<*>? ?: emptyList<Any?>()
    }

    companion object {
        val instance = ListOrEmptySelector()
    }
}
