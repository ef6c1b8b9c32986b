/*
 * Retrofit interface for POST calls to recommendation endpoints; each method suspends, the
 * configured converter serializes the body object, and the response is deserialized into the
 * declared return type.
 */
package app.selections

import app.network.DataWrapperWithMeta
import network.dto.Offer
import network.dto.ProductsMeta
import Wf.ProductsSelectionsCardsRequest
import Wf.ProductsSelectionsRequest
import Wf.CartProductsSelectionsRequest
import Wf.ProductsSelectionsResponse
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import unnamed.ProductAlternativesRequest

interface RecommendationApi {
    @POST("api/v1/recommendation/viewed-products")
    suspend fun fetchViewedProducts(@Body request: ProductsSelectionsRequest): ProductsSelectionsResponse

    /**
     * Only this call sends a source header, and it returns a DataWrapperWithMeta of Offers with
     * ProductsMeta instead of ProductsSelectionsResponse.
     */
    @POST("api/v1/recommendation/viewed-product-cards")
    suspend fun fetchViewedProductCards(
        @Header("source") source: String,
        @Body request: ProductsSelectionsCardsRequest,
    ): DataWrapperWithMeta<List<Offer>, ProductsMeta>

    @POST("api/v1/recommendation/alternatives")
    suspend fun fetchAlternatives(@Body request: ProductAlternativesRequest): ProductsSelectionsResponse

    @POST("api/v1/recommendation/baskets-popular-products")
    suspend fun fetchBasketsPopularProducts(@Body request: ProductsSelectionsRequest): ProductsSelectionsResponse

    /**
     * Overload on the same path as the previous method; Kotlin picks it when the argument's static
     * type is CartProductsSelectionsRequest.
     */
    @POST("api/v1/recommendation/baskets-popular-products")
    suspend fun fetchBasketsPopularProducts(@Body request: CartProductsSelectionsRequest): ProductsSelectionsResponse
}
