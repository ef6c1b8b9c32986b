package app.catalog.brands

import Ji.h_2
import Mi.o_2
import app.brand2.DetailedBrand
import catalog2.BrandCode

class OptimisticUpdateLambda(
    private val source: o_2<BrandCode, DetailedBrand>,
    private val product: BrandCode,
    private val transform: h_2<DetailedBrand>
) {
    /**
     * Applies the transform to the brand under product's code and keeps it.
     */
    suspend fun invoke() {
        source.beginOptimisticUpdate(product, transform)
        source.commitOptimisticUpdate(product, transform)
    }
}
