package app.brands.grid

import app.ui.utils.LoadableState
import app.brand2.BrandInfo
import app.brand2.DetailedBrand
import li.e_2
import li.f_2
import li.i0_2

class MapNotNullFlow(private val upstream: i0_2<LoadableState<BrandInfo>>) : e_2<DetailedBrand> {
    class MapNotNullCollector(private val collector: f_2<DetailedBrand>) : f_2<LoadableState<BrandInfo>> {
        /**
         * States with no data or no brand are dropped, not forwarded as null, so downstream only
         * sees brands.
         */
        override suspend fun emit(value: LoadableState<BrandInfo>) {
            (value.data?.brand)?.let {
                collector.emit(it)
            }
        }
    }

    /**
     * Each collection calls the upstream again. Nothing is cached between collectors.
     */
    override suspend fun collect(collector: f_2<DetailedBrand>) {
        upstream.collect(MapNotNullCollector(collector))
    }
}
