/*
 * Passes each LoadableState's non-null data downstream and drops states whose data is null.
 */
package shopmap

import app.ui.utils.LoadableState
import kotlinx.coroutines.flow.FlowCollector

class NotNullFilterCollector<T>(val downstream: FlowCollector<T>) :
    FlowCollector<LoadableState<T>> {
    override suspend fun emit(value: LoadableState<T>) {
        value.data?.let { downstream.emit(it) }
    }


}
