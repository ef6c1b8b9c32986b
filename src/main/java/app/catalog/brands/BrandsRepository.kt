/*
 * Sets the contract for brand data: replicas for the popular-brand list, detailed brands keyed by
 * code and the cached brand list, plus a suspend favorite toggle for one product of a brand.
 */
package app.catalog.brands

import me.brabebex.replica.single.Replica
import me.brabebex.replica.keyed.KeyedPhysicalReplica
import app.brand2.Brand
import app.brand2.BrandListInfo
import app.brand2.DetailedBrand
import catalog2.BrandCode
import me.brabebex.replica.single.PhysicalReplica

interface BrandsRepository {
    fun getBrandsFlow(): PhysicalReplica<List<Brand>>
    fun getBrandsSource(): KeyedPhysicalReplica<BrandCode, DetailedBrand>
    fun getCache(): Replica<BrandListInfo>

    suspend fun updateFavoriteProduct(
        brandCode: BrandCode,
        productId: Long,
        isFavorite: Boolean,
        wasFavorite: Boolean
    )
}
