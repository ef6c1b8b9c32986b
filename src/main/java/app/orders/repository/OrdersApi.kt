/*
 * Retrofit declarations for the order endpoints, all suspending. Most calls return a parsed body
 * in DataWrapper, and the two list searches use DataWrapperWithMeta, which also carries pagination
 * data. Orders and purchases have parallel search and details endpoints that share the same
 * request and response types.
 */
package app.orders.repository

import app.network.DataWrapper
import app.network.DataWrapperWithMeta
import app.orders.mapping.OrderDetailsResponse
import orders.paymentlink.OrderPaymentLinkRequest
import orders.paymentlink.OrderPaymentLinkResponse
import com.valnodor.mobileapp.features.orders.data.my_orders.dto.list.OrderPaginationResponse
import com.valnodor.mobileapp.features.orders.data.my_orders.dto.list.OrderResponse
import com.valnodor.mobileapp.features.orders.data.my_orders.dto.list.OrdersListRequest
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import orders.count.OrdersCountResponse

interface OrdersApi {
    @POST("api/v1/lk/orders:search")
    suspend fun searchOrders(@Body body: OrdersListRequest): DataWrapperWithMeta<List<OrderResponse>, OrderPaginationResponse>

    /**
     * Posts with no body, so the count request carries no filters.
     */
    @POST("api/v1/lk/orders:count")
    suspend fun countOrders(): DataWrapper<OrdersCountResponse>

    /**
     * No body is returned, so a caller learns only whether the call succeeded: a Unit-returning
     * suspend Retrofit call throws on a non-2xx response.
     */
    @POST("api/v1/checkout/order/{id}:cancel")
    suspend fun cancelOrder(@Path("id") uid: String)

    @GET("api/v1/lk/orders/{id}")
    suspend fun getOrderDetails(@Path("id") orderId: String): DataWrapper<OrderDetailsResponse>

    @POST("api/v1/lk/orders/link")
    suspend fun linkOrder(@Body body: OrderPaymentLinkRequest): DataWrapper<OrderPaymentLinkResponse>

    @POST("api/v1/lk/purchases:search")
    suspend fun searchPurchases(@Body body: OrdersListRequest): DataWrapperWithMeta<List<OrderResponse>, OrderPaginationResponse>

    @GET("api/v1/lk/purchases/{id}")
    suspend fun getPurchaseDetails(@Path("id") purchaseId: String): DataWrapper<OrderDetailsResponse>
}
