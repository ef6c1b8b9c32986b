/*
 * Retrofit definition of two GET endpoints for catalog offers, keyed by offer id in the path; one
 * returns product details and the other delivery data, each wrapped in DataWrapper.
 */
package app.catalog.productdetails

import app.productdetails.DeliveryResponse
import app.productdetails.ProductDetailsResponse
import app.network.DataWrapper
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface CatalogOfferApi {

    /**
     * Для получения данных товара.
     */
    @GET("api/v1/catalog/offers/{id}")
    suspend fun getOffer(
        @Path("id") offerId: Long,
    ): DataWrapper<ProductDetailsResponse>

    /**
     * Для загрузки полей о доставке
     */
    @GET("api/v1/catalog/offers/logistic/{id}")
    suspend fun getLogisticOffer(
        @Path("id") offerId: Long,
        @Query("deviceId") deviceId: String?,
    ): DataWrapper<DeliveryResponse>

}
