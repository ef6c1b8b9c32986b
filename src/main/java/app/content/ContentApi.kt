/*
 * Declares the Retrofit endpoints for content, catalog and checkout data as suspend functions, so
 * each call runs inside a coroutine and either returns the parsed body or throws. Most endpoints
 * POST a request object as the JSON body to a search route and get back a DataWrapper, or a
 * DataWrapperWithMeta whose second type argument is the metadata type, such as EventsMeta or
 * PaginationInfo. The two GET endpoints take query or path values instead of a body.
 */
package app.content

import app.content.dto.BannerMeta
import app.content.dto.BannerRequest
import app.content.dto.BannerResponse
import app.content.dto.CalendarRequest
import app.content.dto.EventsCalendarResponse
import app.content.dto.EventsFilterRequest
import app.content.dto.EventsMeta
import app.content.dto.EventsRequest
import app.content.dto.GetEventResponse
import app.content.dto.GetEventsFilterResponse
import app.content.dto.PromotionsRequest
import app.content.dto.SearchAddressesRequest
import app.content.dto.SearchGeoCoordinateResponse
import app.content.dto.ShopRequest
import app.content.dto.ShopResponse
import app.content.dto.ToolbarCategoryResponse
import network.retrofit.SkipServerErrorParsing
import catalog.norneza.dto.LandingRequest
import catalog.norneza.dto.LandingResponse
import app.network.DataWrapper
import app.network.DataWrapperWithMeta

import network.dto.PaginationInfo
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ContentApi {

    @POST("api/v1/content/promotion-filters:search")
    suspend fun searchPromotionFilters(@Body eventRequest: EventsFilterRequest): DataWrapper<GetEventsFilterResponse>

    @POST("api/v1/content/promotions:search")
    suspend fun searchPromotions(@Body eventRequest: PromotionsRequest): DataWrapperWithMeta<List<GetEventResponse>, EventsMeta>

    @POST("api/v1/content/stores:search")
    @SkipServerErrorParsing
    suspend fun searchStores(@Body request: ShopRequest): DataWrapper<List<ShopResponse>>

    @POST("api/v1/checkout/location:search")
    suspend fun searchCheckoutLocations(@Body body: SearchAddressesRequest): DataWrapper<List<SearchGeoCoordinateResponse>>

    /**
     * Unlike the other endpoints, the menu response is not wrapped in DataWrapper;
     * ToolbarCategoriesRepositoryImpl reads its data list directly.
     */
    @GET("api/v1/content/menu")
    suspend fun fetchMenu(
        @Query("channel") channel: String,
    ): ToolbarCategoryResponse

    @POST("api/v1/content/calendar")
    suspend fun fetchCalendar(@Body request: CalendarRequest): DataWrapper<List<EventsCalendarResponse>>

    /**
     * offerId fills the {id} path segment, and Retrofit leaves out the deviceId query parameter
     * when it is null.
     */
    @GET("api/v1/catalog/offers/stocks/{id}")
    suspend fun getOfferStocks(
        @Path("id") offerId: Long,
        @Query("deviceId") deviceId: String?
    ): DataWrapper<List<ShopResponse>>

    @POST("api/v1/content/banners:search")
    suspend fun searchBanners(@Body request: BannerRequest): DataWrapperWithMeta<List<BannerResponse>, BannerMeta>

    @POST("api/v1/content/events:search")
    suspend fun searchEvents(@Body eventRequest: EventsRequest): DataWrapperWithMeta<List<GetEventResponse>, EventsMeta>

    /**
     * The meta type here is the shared PaginationInfo rather than a content-specific one.
     */
    @POST("api/v1/content/pages:search")
    suspend fun searchPages(@Body body: LandingRequest): DataWrapperWithMeta<List<LandingResponse>, PaginationInfo>
}
