/*
 * Maps a LoadableState to its data as a list, or to an empty list when data is null.
 */
package app.detail.ui

import app.ui.utils.LoadableState

internal object ProductsSelector : Function1<LoadableState<*>, Any?> {
    override fun invoke(state: LoadableState<*>): Any? {
        return (state.data as List<*>?) ?: emptyList<Any?>()
    }
}
