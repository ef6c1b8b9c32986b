package app.orders.repository

import app.network.DataWrapper
import app.network.DataWrapperWithMeta
import app.orders.mapping.OrderDetailsResponse
import orders.paymentlink.OrderPaymentLinkRequest
import orders.paymentlink.OrderPaymentLinkResponse
import com.valnodor.mobileapp.features.orders.data.my_orders.dto.list.OrderPaginationResponse
import com.valnodor.mobileapp.features.orders.data.my_orders.dto.list.OrderResponse
import com.valnodor.mobileapp.features.orders.data.my_orders.dto.list.OrdersListRequest
import nk.a_2
import nk.f_2
import nk.o_2
import nk.s_2
import orders.count.OrdersCountResponse

/**
 * Order and purchase searches share request and paginated response types, and both detail calls
 * return OrderDetailsResponse.
 */
interface OrdersApi {
    @o_2("api/v1/lk/orders:search")
    suspend fun searchOrders(@a_2 body: OrdersListRequest): DataWrapperWithMeta<List<OrderResponse>, OrderPaginationResponse>

    @o_2("api/v1/lk/orders:count")
    suspend fun countOrders(): DataWrapper<OrdersCountResponse>

    /**
     * Cancelling uses the checkout path rather than lk and declares no result, so success is only
     * the absence of an exception.
     */
    @o_2("api/v1/checkout/order/{id}:cancel")
    suspend fun cancelOrder(@s_2("id") uid: String)

    @f_2("api/v1/lk/orders/{id}")
    suspend fun getOrderDetails(@s_2("id") orderId: String): DataWrapper<OrderDetailsResponse>

    @o_2("api/v1/lk/orders/link")
    suspend fun linkOrder(@a_2 body: OrderPaymentLinkRequest): DataWrapper<OrderPaymentLinkResponse>

    @o_2("api/v1/lk/purchases:search")
    suspend fun searchPurchases(@a_2 body: OrdersListRequest): DataWrapperWithMeta<List<OrderResponse>, OrderPaginationResponse>

    @f_2("api/v1/lk/purchases/{id}")
    suspend fun getPurchaseDetails(@s_2("id") purchaseId: String): DataWrapper<OrderDetailsResponse>
}
