/*
 * Builds the home screen content, caches it in a replica with a five-minute stale time, and keeps
 * product favorite flags current in both that replica and an in-memory HomeContent copy. When the
 * replica fetches, HomeContentFetcher waits briefly for a city, then buildHomeContent starts every
 * banner, event, product, news and brand-ad request at once and puts the results into one
 * HomeContent. A collector started in init applies favorite changes from FavoriteRepository to
 * both copies. updateFavoriteProduct applies its change optimistically through the replica and
 * rolls it back if the remote update fails or is cancelled.
 */
package home

import app.catalog.carousel.CarouselFilterRequest
import app.catalog.carousel.CarouselRequest
import app.catalog.carousel.CarouselResponse
import app.catalog.carousel.OffersRequest
import app.catalog.carousel.toBrandProduct
import network.dto.PaginationRequest
import network.dto.mapProduct
import network.dto.mapProductPage
import app.catalog3.CatalogApi
import app.content.ContentApi
import app.content.dto.BannerRequest
import app.content.dto.EventsRequest
import app.content.dto.FilterEventsRequest
import app.content.dto.FilterPromotionRequest
import app.content.dto.PromotionsRequest
import app.content.dto.toBannerModel
import app.content.dto.toEvent
import app.crashlytics.CrashlyticsService
import app.device.DeviceId
import app.device.DeviceIdSource
import app.device.getDeviceIdIfUnauthorized
import app.eventfilter.EventFilterData
import app.eventfilter.EventsInfo
import logging.LogTags
import logging.HOME_REPOSITORY
import app.network.AuthDependentTag
import app.network.CityDependentTag
import app.news2.News
import app.news2.NewsType
import app.state2.StateHolder
import me.brabebex.replica.single.ReplicaSettings
import me.brabebex.replica.single.Replica
import me.brabebex.replica.single.Fetcher
import me.brabebex.replica.client.ReplicaClient
import me.brabebex.replica.single.PhysicalReplica
import me.brabebex.replica.single.currentState
import app.ui.utils.logError
import banner2.BannerPage
import banner2.BannerQuery
import banner2.BannerType
import banner2.BannersContent
import beauty.event.BeautyServicesInfo
import catalog2.Banner
import catalog2.BrandAdContent
import catalog2.BrandCode
import catalog2.CityDataSource
import catalog2.DebugModeStatusProvider
import catalog2.FavoriteRepository
import catalog2.PageWithTotalAmount
import catalog2.Product
import catalog2.ProductId
import catalog2.SessionFlowSource
import catalog2.ViewType
import catalog2.toFavoriteItem
import com.valnodor.mobileapp.core.error_handling.ServerException
import creativeview.CreativeView
import creativeview.Listener
import filter.FilterValues
import filter.SortingOption
import home.club.ClubsContent
import home.club.HomeContent
import home.club.ProductsContent
import home.club.withUpdatedIsFavorite
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import shop.catalog.ProductsQuery
import tech.belbedex.advertisingsdk.creative.domain.model.CreativeQuery
import tech.belbedex.advertisingsdk.creative.domain.model.Size
import tech.belbedex.advertisingsdk.creative.presentation.Creative
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.math.min
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds

public class HomeRepositoryImpl(
    replicaClient: ReplicaClient,
    private val favoriteProductsUpdater: FavoriteRepository,
    appCoroutineScope: CoroutineScope,
    private val contentApi: ContentApi,
    private val productsApi: CatalogApi,
    private val deviceInfoService: DeviceIdSource,
    private val authStatusProvider: SessionFlowSource,
    private val crashlyticsService: CrashlyticsService,
    private val currentCityProvider: CityDataSource,
    private val contextProvider: StateHolder,
    debugModeStatusProvider: DebugModeStatusProvider,
) : HomeRepository {
    /**
     * In-memory copy returned as-is by the fetcher in debug mode; it is also the source of
     * tagsContent for fetched content, and the favorites collector keeps its favorite flags
     * updated.
     */
    private var homeState: HomeContent = HomeContent.defaultContent
    /**
     * Tagged as city- and auth-dependent so it can be targeted by tag; the fetcher below is an
     * inner class, so it reads this repository's fields.
     */
    private val homeContent: PhysicalReplica<HomeContent> =
        replicaClient.create<HomeContent>(
            key = "homeContent",
            cachePolicy = ReplicaSettings(staleTime = 5.minutes),
            tags = setOf(CityDependentTag, AuthDependentTag),
            fetcher = HomeContentFetcher(debugModeStatusProvider),
        )

    /**
     * The collector runs in appCoroutineScope for as long as that scope lives, not tied to any
     * screen.
     */
    init {
        favoriteProductsUpdater.favorites
            .onEach { (productId, isFavorite) ->
                homeState = homeState.withUpdatedIsFavorite(productId.value, isFavorite)
                // mutateData changes the cached data without a refetch; when the replica holds no
                // data, only homeState is changed.
                homeContent.mutateData { it.withUpdatedIsFavorite(productId.value, isFavorite) }
            }
            .launchIn(appCoroutineScope)
    }

    /**
     * Exposes the same PhysicalReplica as a read-only Replica, so callers observe and refresh the
     * cache but cannot mutate it directly.
     */
    override fun getMutex(): Replica<HomeContent> {
        return homeContent
    }

    override suspend fun updateFavoriteProduct(productId: ProductId, isFavorite: Boolean) {
        // Returns silently when nothing is cached yet or when the product is in neither product
        // list, so no remote call is made for unknown products.
        val productData = homeContent.currentState.data?.value ?: return
        val favoriteItem =
            productData
                .findProduct(productId)
                ?.toFavoriteItem(category = null)
                ?: return

        val transformAction = FavoriteUpdate(productId, isFavorite)
        try {
            // Begin, remote update, commit must stay in this order: the UI shows the change at
            // once, and it is kept only if updateFavorite succeeds.
            homeContent.beginOptimisticUpdate(transformAction)
            favoriteProductsUpdater.updateFavorite(favoriteItem, isFavorite = isFavorite)
            homeContent.commitOptimisticUpdate(transformAction)
        } catch (e: CancellationException) {
            // Rollback is a suspending call, and it would not run in an already-cancelled
            // coroutine without NonCancellable; the cancellation is rethrown afterward.
            withContext(NonCancellable) { homeContent.rollbackOptimisticUpdate(transformAction) }
            throw e
        } catch (e: Exception) {
            // Any other failure also reverts the optimistic change and is rethrown to the caller.
            homeContent.rollbackOptimisticUpdate(transformAction)
            throw e
        }
    }

    /**
     * Searches new products first, then discount products, and returns the first match; if the
     * same id is in both lists, the new-products entry wins.
     */
    private fun HomeContent.findProduct(productId: ProductId): Product? {
        return newProductsContent.productList.find { it.productId == productId }
            ?: discountProductsContent.productList.find { it.productId == productId }
    }

    private inner class HomeContentFetcher(private val debugModeStatusProvider: DebugModeStatusProvider) :
        Fetcher<HomeContent> {
        override suspend fun fetch(): HomeContent {
            // Debug mode skips all network work and hands back the in-memory homeState.
            if (debugModeStatusProvider.debugModeEnabled) return homeState
            val deviceId = getDeviceIdIfUnauthorized(deviceInfoService, authStatusProvider)
            // Waits at most ten seconds for a city. On timeout the null result is ignored and the
            // build goes ahead anyway.
            withTimeoutOrNull(10.seconds) {
                currentCityProvider.waitForCitySelection()
            }
            return buildHomeContent(deviceId)
        }
    }

    /**
     * All requests run as children of one coroutineScope. fetchNewProducts and
     * fetchDiscountProducts catch nothing, so an exception there cancels the other requests and
     * fails the whole fetch. The other fetchers turn ServerException into empty or null results.
     */
    private suspend fun buildHomeContent(deviceId: DeviceId?): HomeContent {
        return coroutineScope {
            val homeBannersDeferred =
                async {
                    fetchContentItems(BannerType.General)
                }
            val dynamicBannersDeferred =
                async {
                    fetchContentItems(BannerType.Slider)
                }
            val singleBrandImageDeferred =
                async {
                    fetchContentItems(BannerType.Rectangle).firstOrNull()
                }
            val brandAdDeferred =
                async {
                    // Brand-ad banners have their url and buttons cleared before use.
                    fetchContentItems(BannerType.BrandAd).map {
                        it.copy(
                            url = "",
                            buttons = emptyList(),
                        )
                    }
                }
            val eventsInfoDeferred =
                async {
                    fetchEvents(deviceId)
                }
            val newProductsContentDeferred =
                async {
                    fetchNewProducts(deviceId)
                }
            val discountProductsContentDeferred =
                async {
                    fetchDiscountProducts()
                }
            val newsDeferred =
                async {
                    fetchNews(deviceId)
                }
            val brandAdContentDeferred =
                async {
                    fetchBrandAdContent()
                }

            val adBanners =
                async {
                    fetchAdBanners()
                }

            // Ad banners go right after the first three home banners
            val homeBanners = homeBannersDeferred.await().toMutableList()
            // The insert index is capped at the list size. With five home banners the ad banners
            // go in at index 3. With two, they go at index 2, the end. A null result adds nothing.
            homeBanners.addAll(min(3, homeBanners.size), adBanners.await() ?: emptyList())

            // brandAdDeferred is awaited only when a brand carousel exists. It still runs either
            // way, because coroutineScope waits for all children before returning.
            val brandAdContent = brandAdContentDeferred.await()
            HomeContent(
                bannersContent = BannersContent(homeBanners),
                singleBrand = singleBrandImageDeferred.await(),
                slideBannersContent = BannersContent(dynamicBannersDeferred.await()),
                clubsContent = ClubsContent.DEFAULT,
                eventsInfo = eventsInfoDeferred.await(),
                brandAdContent =
                    brandAdContent?.let { carouselData ->
                        BrandAdContent(
                            title = carouselData.name,
                            brandCode = BrandCode(carouselData.code),
                            brandBanners = brandAdDeferred.await(),
                            brandProducts = (carouselData.products ?: emptyList())
                                .take(4)
                                .map { it.toBrandProduct() },
                        )
                    },
                newProductsContent = ProductsContent(newProductsContentDeferred.await().items),
                beautyServices = BeautyServicesInfo.DEFAULT,
                discountProductsContent = ProductsContent(discountProductsContentDeferred.await()),
                news = newsDeferred.await(),
                tagsContent = homeState.tagsContent,
            )
        }
    }

    /**
     * Reads the device id again on each call instead of using the one passed to buildHomeContent.
     * Only ServerException is caught and becomes an empty list; other exceptions propagate.
     */
    private suspend fun fetchContentItems(type: BannerType): List<Banner> {
        return try {
            val deviceId = getDeviceIdIfUnauthorized(deviceInfoService, authStatusProvider)
            val query = BannerQuery(BannerPage.Home, type)
            val request =
                BannerRequest.fromQuery(
                    query,
                    deviceId?.value,
                    limit = if (type == BannerType.General) 20 else 30,
                    offset = 0,
                )
            contentApi.searchBanners(request = request).data.map {
                it.toBannerModel()
            }
        } catch (e: ServerException) {
            logError(tag = LogTags.HOME_REPOSITORY, throwable = e)
            crashlyticsService.recordException(e)
            emptyList()
        }
    }

    /**
     * Returns null if contextProvider has no state when a banner is about to be requested;
     * buildHomeContent treats that null like an empty list.
     */
    private suspend fun fetchAdBanners(): List<Banner>? {
        val banners = listOf(
            Banner(
                contentUrl = "andr_hm_25_img_slidr_1-3",
                type = ViewType.Ad,
            ),
            Banner(
                contentUrl = "andr_hm_25_img_slidr_2-3",
                type = ViewType.Ad,
            ),
            Banner(
                contentUrl = "andr_hm_25_img_slidr_3-3",
                type = ViewType.Ad,
            ),
        )

        val size = Size(
            1170,
            1893,
        )

        val resultBanners = mutableListOf<Banner>()
        for (banner in banners) {
            // Checked before each banner, because the state can become null between iterations.
            if (contextProvider.state.value == null) return null
            val baseContext = contextProvider.state.value!!.baseContext

            val placement = CreativeView(baseContext)
            placement.setQuery(
                CreativeQuery(
                    banner.contentUrl,
                    listOf(size),
                )
            )

            // The continuation is resumed right away, without a loaded banner
            val loadedBanner = suspendCoroutine<Banner?> { continuation ->
                Creative(
                    contextProvider.state.value!!.lifecycle,
                    placement,
                    object : Listener {},
                )
                continuation.resume(null)
            }

            // Only non-null results are collected, so the returned list may be shorter than the
            // three requested placements.
            if (loadedBanner != null) {
                resultBanners.add(loadedBanner)
            }
        }
        return resultBanners
    }

    /**
     * Requests the first 20 events with an empty event filter. On ServerException it returns the
     * same EventsInfo shape with an empty list, so the home screen still renders.
     */
    private suspend fun fetchEvents(deviceId: DeviceId?): EventsInfo {
        return try {
            val request =
                EventsRequest(
                    filter = FilterEventsRequest.create(deviceId?.value, EventFilterData.EMPTY),
                    pagination = PaginationRequest(limit = 20, offset = 0),
                )
            val events = contentApi.searchEvents(eventRequest = request).data.map {
                it.toEvent(eventType = NewsType.EVENT)
            }
            EventsInfo(events, 0, false)
        } catch (e: ServerException) {
            logError(tag = LogTags.HOME_REPOSITORY, throwable = e)
            crashlyticsService.recordException(e)
            EventsInfo(emptyList(), 0, false)
        }
    }

    /**
     * No try/catch here, so any API failure aborts buildHomeContent. Only the page's items are
     * used by the caller; the total amount is dropped.
     */
    private suspend fun fetchNewProducts(deviceId: DeviceId?): PageWithTotalAmount<Product> {
        val shopQuery =
            ProductsQuery(
                sorting = SortingOption.DEFAULT,
                filters = FilterValues.ANYQUERY,
            )
        return mapProductPage(
            productsApi.searchOffers(
                request =
                    OffersRequest.fromQuery(
                        deviceId = deviceId?.value,
                        query = shopQuery,
                        offset = 0,
                        mainSearch = false,
                        anyqueryEnabled = false,
                    ),
            ),
        )
    }

    /**
     * Flattens the products of every returned carousel, up to 20 carousels, into one list.
     * Carousels with a null product list add nothing. Failures propagate like fetchNewProducts.
     */
    private suspend fun fetchDiscountProducts(): List<Product> {
        return productsApi
            .searchBundles(
                request =
                    CarouselRequest(
                        filterRequest = CarouselFilterRequest.defaultFilter,
                        pagination = PaginationRequest(limit = 20, offset = 0),
                    ),
            ).data
            .flatMap { carousel -> carousel.products?.map { mapProduct(it, false) } ?: emptyList() }
    }

    /**
     * Promotions are mapped with NewsType.PROMOTION, while fetchEvents uses NewsType.EVENT for its
     * items.
     */
    private suspend fun fetchNews(deviceId: DeviceId?): List<News> {
        return try {
            val request =
                PromotionsRequest(
                    filter =
                        FilterPromotionRequest.create(
                            deviceId = deviceId?.value,
                            tag = null,
                        ),
                    pagination = PaginationRequest(limit = 20, offset = 0),
                )
            contentApi.searchPromotions(eventRequest = request).data.map {
                it.toEvent(eventType = NewsType.PROMOTION)
            }
        } catch (e: ServerException) {
            logError(tag = LogTags.HOME_REPOSITORY, throwable = e)
            crashlyticsService.recordException(e)
            emptyList()
        }
    }

    /**
     * Asks for a single carousel (limit 1) with the paged filter. An empty response and a
     * ServerException both give null, which leaves brandAdContent null in HomeContent.
     */
    private suspend fun fetchBrandAdContent(): CarouselResponse? {
        return try {
            val request =
                CarouselRequest(
                    filterRequest = CarouselFilterRequest.pagedFilter,
                    pagination = PaginationRequest(limit = 1, offset = 0),
                )
            productsApi.searchBundles(request).data.firstOrNull()
        } catch (e: ServerException) {
            logError(tag = LogTags.HOME_REPOSITORY, throwable = e)
            crashlyticsService.recordException(e)
            null
        }
    }
}
