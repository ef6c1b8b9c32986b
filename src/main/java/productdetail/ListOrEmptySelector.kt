/*
 * Turns a loadable list state into its list, giving an empty list while the state holds no data.
 */
package productdetail

import app.ui.utils.LoadableState

internal object ListOrEmptySelector : (LoadableState<List<*>>) -> List<*> {
    
    override fun invoke(state: LoadableState<List<*>>): List<*> =
        state.data.orEmpty()
}
