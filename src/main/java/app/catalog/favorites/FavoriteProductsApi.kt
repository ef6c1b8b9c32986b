/*
 * Retrofit service for favorite products: fetching POSTs a request and returns the products
 * together with their meta, while add and remove send a body and return nothing.
 */
package app.catalog.favorites

import app.network.DataWrapperWithMeta
import catalog.favorites.dto.AddFavoriteProductRequest
import catalog.favorites.dto.DeleteFavoriteProductRequest
import catalog.favorites.dto.GetFavoriteProductsRequest
import network.dto.ProductsMeta
import retrofit2.http.Body
import retrofit2.http.HTTP
import retrofit2.http.POST

interface FavoriteProductsApi {

    @POST("api/v1/catalog/favorite-products")
    suspend fun fetchFavoriteProducts(
        @Body body: GetFavoriteProductsRequest
    ): DataWrapperWithMeta<FavoriteProductsResponse, ProductsMeta>

    @POST("api/v1/catalog/favorite-products:add")
    suspend fun addFavoriteProducts(
        @Body body: AddFavoriteProductRequest
    )

    /**
     * Retrofit's DELETE annotation rejects a Body parameter, so the generic HTTP annotation with
     * hasBody set is needed to send the removal request.
     */
    @HTTP(method = "DELETE", path = "api/v1/catalog/favorite-products", hasBody = true)
    suspend fun removeFavoriteProducts(
        @Body body: DeleteFavoriteProductRequest
    )
}
