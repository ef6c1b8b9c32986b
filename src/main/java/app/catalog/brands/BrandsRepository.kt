package app.catalog.brands

import Fi.r_2
import Mi.o_2
import app.brand2.Brand
import app.brand2.BrandListInfo
import app.brand2.DetailedBrand
import catalog2.BrandCode
import cj.c_2

interface BrandsRepository {
    fun getBrandsFlow(): c_2<List<Brand>>
    fun getBrandsSource(): o_2<BrandCode, DetailedBrand>
    fun getCache(): r_2<BrandListInfo>

    /**
     * Marks a product favorite or not within the stored detailed brand for brandCode.
     */
    suspend fun updateFavoriteProduct(
        brandCode: BrandCode,
        productId: Long,
        isFavorite: Boolean,
        wasFavorite: Boolean
    )
}
