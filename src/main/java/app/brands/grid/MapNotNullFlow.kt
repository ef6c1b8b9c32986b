/*
 * Turns a StateFlow of loaded brand info into a flow of DetailedBrand. It forwards each state's
 * brand and drops states whose data or brand is null. Each collect wraps the downstream collector
 * and collects the StateFlow, so it runs until cancelled.
 */
package app.brands.grid

import app.ui.utils.LoadableState
import app.brand2.BrandInfo
import app.brand2.DetailedBrand
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

class MapNotNullFlow(private val upstream: StateFlow<LoadableState<BrandInfo>>) : Flow<DetailedBrand> {
    class MapNotNullCollector(private val collector: FlowCollector<DetailedBrand>) : FlowCollector<LoadableState<BrandInfo>> {
        override suspend fun emit(value: LoadableState<BrandInfo>) {
            (value.data?.brand)?.let {
                collector.emit(it)
            }
        }
    }

    override suspend fun collect(collector: FlowCollector<DetailedBrand>) {
        upstream.collect(MapNotNullCollector(collector))
    }
}
