/*
 * Returns the Int held in a LoadableState's data, or null when data is null.
 */
package app.orders.filters

import app.ui.utils.LoadableState

object IntValueSelector : (LoadableState<Int>) -> Int? {
    override fun invoke(it: LoadableState<Int>) = it.data
}
