package app.catalog.brands

import me.brabebex.replica.common.OptimisticUpdate
import me.brabebex.replica.keyed.KeyedPhysicalReplica
import app.brand2.DetailedBrand
import catalog2.BrandCode

class OptimisticUpdateLambda(
    private val source: KeyedPhysicalReplica<BrandCode, DetailedBrand>,
    private val product: BrandCode,
    private val transform: OptimisticUpdate<DetailedBrand>
) {
    /**
     * Applies the transform to the brand under product's code and keeps it.
     */
    suspend fun invoke() {
        source.beginOptimisticUpdate(product, transform)
        source.commitOptimisticUpdate(product, transform)
    }
}
