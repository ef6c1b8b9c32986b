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
     * Hands the transform to source.l for the brand code in product.
     */
    suspend fun invoke() {
        source.l(product, transform)
    }
}
