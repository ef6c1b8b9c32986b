/*
 * Declares suspending Retrofit POST calls, each sending apiKey and partnerId as query parameters
 * with a serialized body; none declares a return type, so callers see only completion or a thrown
 * error.
 */
package evrotor

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

interface EvroTorApi {

    /**
     * The leading slash resolves against the host root of the base URL and drops any path the base
     * URL carries.
     */
    @POST("/2.0/categoryViewByCategoryPath")
    suspend fun categoryViewByPath(
        @Query("apiKey") apiKey: String,
        @Query("partnerId") partnerId: String,
        @Body body: CategoryViewRequest,
    )

    @POST("/2.0/groupView")
    suspend fun groupView(
        @Query("apiKey") apiKey: String,
        @Query("partnerId") partnerId: String,
        @Body body: EvroTorTrackingOfferRequest,
    )

    /**
     * The caller supplies the endpoint in url, which is resolved against the base URL at call
     * time.
     */
    @POST
    suspend fun getByUrl(
        @Url url: String,
        @Query("apiKey") apiKey: String,
        @Query("partnerId") partnerId: String,
        @Body body: EvroTorTrackingSetCustomerRequest,
    )

    @POST("/2.0/search")
    suspend fun search(
        @Query("apiKey") apiKey: String,
        @Query("partnerId") partnerId: String,
        @Body body: EvroTorTrackingSearchRequest,
    )

    @POST("/2.0/addToBasket")
    suspend fun addToBasket(
        @Query("apiKey") apiKey: String,
        @Query("partnerId") partnerId: String,
        @Body body: AddToBasketRequest,
    )

    @POST("/2.1/order")
    suspend fun sendOrder(
        @Query("apiKey") apiKey: String,
        @Query("partnerId") partnerId: String,
        @Body body: EvroTorTrackingTransactionRequest,
    )
}
