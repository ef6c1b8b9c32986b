package app.catalog.brands

import app.brand.dto.toDomain
import app.brand2.DetailedBrand

/**
 * The brands of the catalog that the A–Z list shows: the sample brands in sample mode, else the
 * brands of every store (an empty store code).
 */
class BrandService(private val api: BrandApi) {
    suspend fun getBrands(sampleSettings: SampleSettings): List<DetailedBrand> {
        if (sampleSettings.enabled) return DetailedBrand.sampleBrands()
        return api.getBrands(shopCode = "").data.map { it.toDomain() }
    }
}
