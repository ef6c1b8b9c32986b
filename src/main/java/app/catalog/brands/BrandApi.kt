/*
 * Declares the suspend Retrofit GET calls for brands: one brand by id in the path, a brand list
 * filtered by a store code sent as the storeCode query, and the priority brands, whose data may be
 * null.
 */
package app.catalog.brands

import app.brand.dto.BrandResponse
import app.brand.dto.BrandsResponse
import app.network.DataWrapper
import app.network.NullableDataWrapper
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface BrandApi {

    @GET("api/v1/catalog/brands/{id}")
    suspend fun getBrand(@Path("id") id: Long): DataWrapper<BrandResponse>

    @GET("api/v1/catalog/brands")
    suspend fun getBrands(@Query("storeCode") shopCode: String): DataWrapper<List<BrandResponse>>

    @GET("api/v1/content/priority-brands")
    suspend fun getPriorityBrands(): NullableDataWrapper<BrandsResponse>
}
