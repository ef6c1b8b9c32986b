/*
 * Declares the Retrofit endpoints for the basket and its analytics calls. Each method is a suspend
 * call that sends one request body. All but deleteBasket use POST. Calls with a declared return
 * type get DataWrapper or NullableDataWrapper. The rest return Unit, so any response body is
 * dropped.
 */
package app.cart2

import app.cart3.CartResponse
import app.cart3.CartShortProductsResponse
import app.cart3.DeleteCartRequest
import app.cart3.GetCartProductAmountRequest
import app.cart3.GetCartRequest
import app.cart3.SetProductAmountRequest
import app.cart3.SetProductsInCartRequest
import app.cart3.SetPromoRequest
import app.cart3.SetSelectProductsInCartRequest
import app.cart3.SetSpendBonusRequest
import app.network.DataWrapper
import app.network.NullableDataWrapper
import app.productdetails.ProductUseRequest
import auth.dto.UnificationCustomerRequest
import network.retrofit.SkipServerErrorParsing
import retrofit2.http.Body
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.POST

interface BasketApi {
    /**
     * Only this call returns NullableDataWrapper; the other calls that return a body use
     * DataWrapper.
     */
    @POST("api/v1/baskets:current")
    suspend fun getCurrentBasket(@Body body: GetCartRequest): NullableDataWrapper<CartResponse>

    @POST("api/v1/baskets:count")
    suspend fun countBasketItems(@Body body: GetCartProductAmountRequest): DataWrapper<CartShortProductsResponse>

    @POST("api/v1/baskets:set-item")
    suspend fun setBasketItem(@Body body: SetProductAmountRequest): DataWrapper<CartShortProductsResponse>

    @POST("api/v1/baskets:set-selected")
    suspend fun setSelected(@Body body: SetSelectProductsInCartRequest)

    @POST("api/v1/baskets:set-items")
    suspend fun setBasketItems(@Body body: SetProductsInCartRequest): DataWrapper<CartShortProductsResponse>

    /**
     * Shares the set-promo path with setPromo, but sends SetPromoRequest and carries
     * SkipServerErrorParsing, which setPromo does not.
     */
    @SkipServerErrorParsing
    @POST("api/v1/baskets:set-promo")
    suspend fun setPromoCode(@Body body: SetPromoRequest)

    @POST("api/v1/baskets:set-promo")
    suspend fun setPromo(@Body body: SetSpendBonusRequest)

    @HTTP(hasBody = true, method = "DELETE", path = "api/v1/baskets")
    suspend fun deleteBasket(@Body body: DeleteCartRequest)

    /**
     * Both analytics calls pass the caller's source string as a request header alongside the body,
     * and both return nothing.
     */
    @POST("api/v1/analytics/products:use")
    suspend fun useProducts(
        @Header("source") source: String,
        @Body body: ProductUseRequest,
    )

    @POST("api/v1/analytics/unification-customer")
    suspend fun unifyCustomer(
        @Header("source") source: String,
        @Body body: UnificationCustomerRequest,
    )
}
