/*
 * Turns the shop-list state flow into a flow of plain shop lists, skipping states that hold no
 * data.
 */
package shopmap

import app.ui.utils.LoadableState
import catalog2.Shop
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

class ShopsFlowAdapter(val upstream: StateFlow<LoadableState<List<Shop>>>) :
    Flow<List<Shop>> {
    override suspend fun collect(collector: FlowCollector<List<Shop>>) {
        return upstream.collect(NotNullFilterCollector(collector));
    }
}
