/*
 * Passes the data of each loadable state downstream and silently drops any state whose data is
 * null.
 */
package productdetail

import app.ui.utils.LoadableState
import kotlinx.coroutines.flow.FlowCollector

internal class MappedNotNullCollector<T : Any>(
    private val downstream: FlowCollector<T>
) : FlowCollector<LoadableState<T>> {
    
    override suspend fun emit(value: LoadableState<T>) {
        value.data?.let {
            downstream.emit(it)
        }
    }
}
