/*
 * Declares Retrofit POST endpoints for searching catalog offers, grouped or flat, and content
 * bundles; each call suspends and returns a wrapper whose data holds the result list.
 */
package app.catalog3

import app.catalog.carousel.CarouselRequest
import app.catalog.carousel.CarouselResponse
import app.catalog.carousel.OffersRequest
import app.catalog.carousel.NorneZaProductGroupsResponse
import app.network.DataWrapper
import app.network.DataWrapperWithMeta
import catalog.norneza.dto.NorneZaGroupsRequest
import network.dto.Offer
import network.dto.ProductsMeta
import retrofit2.http.Body
import retrofit2.http.POST

interface CatalogApi {
    /**
     * Grouped search; its reply wraps a list of product groups and carries no meta.
     */
    @POST("api/v1/catalog/offers:search-with-group-by")
    suspend fun searchOffersWithGroupBy(
        @Body request: NorneZaGroupsRequest
    ): DataWrapper<List<NorneZaProductGroupsResponse>>

    /**
     * Flat search; the wrapper carries ProductsMeta alongside the offer list.
     */
    @POST("api/v1/catalog/offers:search")
    suspend fun searchOffers(
        @Body request: OffersRequest
    ): DataWrapperWithMeta<List<Offer>, ProductsMeta>

    @POST("api/v1/content/bundles:search")
    suspend fun searchBundles(
        @Body request: CarouselRequest
    ): DataWrapperWithMeta<List<CarouselResponse>, ProductsMeta>
}
