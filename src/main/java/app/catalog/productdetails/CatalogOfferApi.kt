package app.catalog.productdetails

import app.productdetails.DeliveryResponse
import app.productdetails.ProductDetailsResponse
import app.network.DataWrapper
import retrofit2.http.GET as GetRequest
import retrofit2.http.Path as PathParam
import retrofit2.http.Query as QueryParam

/**
 * Both endpoints take the offer id as a path segment; the delivery call adds deviceId as a query
 * parameter.
 */
interface CatalogOfferApi {

    /**
     * Для получения данных товара.
     */
    @GetRequest("api/v1/catalog/offers/{id}")
    suspend fun getOffer(
        @PathParam("id") offerId: Long,
    ): DataWrapper<ProductDetailsResponse>

    /**
     * Для загрузки полей о доставке
     */
    @GetRequest("api/v1/catalog/offers/logistic/{id}")
    suspend fun getLogisticOffer(
        @PathParam("id") offerId: Long,
        @QueryParam("deviceId") deviceId: String?,
    ): DataWrapper<DeliveryResponse>

}
