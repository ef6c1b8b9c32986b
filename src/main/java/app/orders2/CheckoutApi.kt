/*
 * Declares the checkout HTTP endpoints as a Retrofit interface of suspend functions, one request
 * per call. Four methods post to the same checkout data path and differ only in body type: a final
 * request, a frame coordinate, an address, and a city. Two of these are marked
 * SkipServerErrorParsing. Most responses come wrapped in DataWrapper or DataListWrapper. The promo
 * and equipment calls return nothing.
 */
package app.orders2

import address.RecentAddressesResponse as RecentAddress
import address.SearchAddressesRequest
import address.SearchAddressesResponse
import app.network.DataListWrapper
import app.network.DataWrapper
import app.orders.dto.ApplyPaymentAndDeliveryMethodRequest
import app.orders.dto.SetAmountWrapperRequest
import app.orders.dto2.CreateOrderRequest
import app.orders.dto2.CreateOrderResponse
import app.orders.status.OrderStatusResponse
import checkout.dto.CheckoutRequestForAddress
import checkout.dto.CheckoutRequestForCity
import checkout.dto.CheckoutRequestForFrameCoordinate
import checkout.dto.CheckoutResponse
import checkout.dto.FinalCheckoutRequest
import network.retrofit.SkipServerErrorParsing
import order.placement.widget.WidgetDistanceResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

public interface CheckoutApi {
    /**
     * Shares its path with updateCheckoutData, submitCheckoutData and saveCheckoutData. The body
     * type decides which kind of checkout update is sent.
     */
    @POST(value = "api/v1/checkout/data")
    @SkipServerErrorParsing
    public abstract suspend fun postCheckoutData(@Body body: FinalCheckoutRequest): DataWrapper<CheckoutResponse>

    @GET(value = "api/v1/checkout/TYP/{id}")
    public abstract suspend fun getTypById(@Path(value = "id") id: String): DataWrapper<OrderStatusResponse>

    /**
     * The loyalStatus argument is sent as the segment query parameter.
     */
    @GET(value = "api/v1/content/payment-nameplates")
    public abstract suspend fun getPaymentNameplates(@Query(value = "segment") loyalStatus: String): DataWrapper<List<PaymentNameplatesResponse>>

    /**
     * Returns Unit, so the caller gets no response body and only learns of failure through the
     * exception thrown.
     */
    @POST(value = "api/v1/baskets:set-promo")
    public abstract suspend fun setPromo(@Body body: ApplyPaymentAndDeliveryMethodRequest)

    @POST(value = "api/v1/checkout/location:search")
    public abstract suspend fun searchLocations(@Body body: SearchAddressesRequest):
        DataListWrapper<SearchAddressesResponse>

    @POST(value = "api/v1/checkout/order")
    public abstract suspend fun placeOrder(@Body body: CreateOrderRequest):
        DataWrapper<CreateOrderResponse>

    @POST(value = "api/v1/baskets:set-equipment")
    public abstract suspend fun setEquipment(@Body body: SetAmountWrapperRequest)

    /**
     * Unlike postCheckoutData and submitCheckoutData, this call has no SkipServerErrorParsing
     * mark.
     */
    @POST(value = "api/v1/checkout/data")
    public abstract suspend fun updateCheckoutData(@Body body: CheckoutRequestForFrameCoordinate):
        DataWrapper<CheckoutResponse>

    @GET(value = "api/v1/checkout/setting/widget-distance")
    public abstract suspend fun getWidgetDistance(): DataWrapper<WidgetDistanceResponse>

    @POST(value = "api/v1/checkout/data")
    @SkipServerErrorParsing
    public abstract suspend fun submitCheckoutData(@Body body: CheckoutRequestForAddress):
        DataWrapper<CheckoutResponse>

    /**
     * This is a POST with no body. The customer's recent addresses come back as a list wrapper.
     */
    @POST(value = "api/v1/customers/addresses:search")
    public abstract suspend fun searchAddresses(): DataListWrapper<RecentAddress>

    @POST(value = "api/v1/checkout/data")
    public abstract suspend fun saveCheckoutData(@Body body: CheckoutRequestForCity):
        DataWrapper<CheckoutResponse>
}
