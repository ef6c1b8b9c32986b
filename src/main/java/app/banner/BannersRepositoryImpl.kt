/*
 * Builds two cached banner sources on top of the content API: a keyed replica that loads one
 * banner list per BannerQuery, and a paged replica that loads home tile banners 20 at a time. Both
 * replicas share BANNERS_KEY in their key set and use a five-minute settings value. Every request
 * sends a device id only when getDeviceIdIfUnauthorized returns one, and null otherwise. The keyed
 * fetcher turns a ServerException into an empty list, while the paging source lets every error
 * propagate to its caller.
 */
package app.banner

import me.brabebex.replica.keyed.KeyedReplica
import me.brabebex.replica.keyed.KeyedFetcher
import app.api.BANNERS_KEY
import me.brabebex.replica.paged.PagedFetcher
import me.brabebex.replica.paged.PagedReplicaSettings
import me.brabebex.replica.paged.PagedData
import app.content.ContentApi
import app.content.dto.BannerRequest
import app.content.dto.toBannerModel
import app.device.DeviceIdSource
import app.device.getDeviceIdIfUnauthorized
import app.replica.ReplicaClient
import app.replica.ReplicaClientFactory
import me.brabebex.replica.single.ReplicaSettings
import app.ui.utils.orZero
import banner2.BannerPage
import banner2.BannerQuery
import banner2.BannerType
import com.valnodor.mobileapp.core.error_handling.ServerException
import catalog2.Banner
import catalog2.DebugModeStatusProvider
import catalog2.PageWithTotalAmount
import catalog2.SessionFlowSource
import kotlinx.coroutines.delay
import me.brabebex.replica.paged.PagedReplica
import replica.paged.SettingsStore
import kotlin.time.Duration.Companion.minutes

class BannersRepositoryImpl(
    deviceInfoService: DeviceIdSource,
    replicaClient: ReplicaClient,
    contentApi: ContentApi,
    authStatusProvider: SessionFlowSource,
    debugModeStatusProvider: DebugModeStatusProvider,
) : BannerSource {

    /**
     * The same five-minute settings apply to every query, because the settings lambda ignores its
     * argument; each query is formatted as "query: " followed by the query's string form.
     */
    private val bannerReplica = ReplicaClientFactory.create(
        replicaClient = replicaClient,
        replicaName = "banner",
        queryFormatter = { query -> "query: $query" },
        cacheSettingsProvider = { _ -> ReplicaSettings(5.minutes) },
        keysProvider = setOf(BANNERS_KEY),
        fetcher = BannerFetcher(deviceInfoService, contentApi, authStatusProvider, debugModeStatusProvider)
    )

    /**
     * The paged replica starts with an empty item list, and SettingsStore.create wraps it with a
     * selector that exposes only the accumulated items.
     */
    private val pagedProBeautyBannerReplica = SettingsStore.create(
        paged = replicaClient.paged(
            identity = "proBeauty",
            cachePolicy = PagedReplicaSettings(5.minutes),
            keysProvider = setOf(BANNERS_KEY),
            identityProvider = { it },
            items = emptyList(),
            fetcher = BannerPagingSource(contentApi, deviceInfoService, authStatusProvider)
        ),
        selector = { it.items },
    )

    /**
     * Возвращает реплику с баннерами.
     */
    override fun getBannerReplica(): KeyedReplica<BannerQuery, List<Banner>> = bannerReplica

    override fun getBannerState(): PagedReplica<List<Banner>> = pagedProBeautyBannerReplica

    /**
     * Loads a single request of at most 20 banners from offset 0 for the given query, so no later
     * pages are ever requested through this fetcher.
     */
    private class BannerFetcher(
        private val deviceInfoService: DeviceIdSource,
        private val contentApi: ContentApi,
        private val authStatusProvider: SessionFlowSource,
        private val debugModeStatusProvider: DebugModeStatusProvider
    ) : KeyedFetcher<BannerQuery, List<Banner>> {

        /**
         * Only ServerException is caught, so any other failure, including cancellation, still
         * reaches the replica.
         */
        override suspend fun fetch(query: BannerQuery): List<Banner> = try {
            // In debug mode a preview banner is returned instead of a server request
            if (debugModeStatusProvider.debugModeEnabled) {
                // Suspends for one second before answering, and the result is a list holding
                // exactly one preview banner.
                delay(1000)
                listOf(Banner.PREVIEW)
            } else {
                contentApi
                    .searchBanners(
                        BannerRequest.fromQuery(
                            query = query,
                            deviceId = getDeviceIdIfUnauthorized(deviceInfoService, authStatusProvider)?.value,
                            limit = 20,
                            offset = 0
                        )
                    )
                    .data
                    .map { it.toBannerModel() }
            }
        } catch (_: ServerException) {
            // A server error is cached as an empty list, the same result as a query that has no
            // banners.
            listOf()
        }
    }

}

/**
 * Both methods build the same Home and Tile query and the same request limit of 20, so the two
 * requests differ only in their offset.
 */
class BannerPagingSource(
    private val contentApi: ContentApi,
    private val deviceInfoService: DeviceIdSource,
    private val authStatusProvider: SessionFlowSource
) : PagedFetcher<Banner, PageWithTotalAmount<Banner>> {
    override suspend fun fetchFirstPage(): PageWithTotalAmount<Banner> {
        val query = BannerQuery(
            page = BannerPage.Home,
            type = BannerType.Tile,
        )
        val response = contentApi.searchBanners(
            BannerRequest.fromQuery(
                query = query,
                deviceId = getDeviceIdIfUnauthorized(deviceInfoService, authStatusProvider)?.value,
                limit = 20,
                offset = 0
            )
        )
        // hasNextPage is judged by page size rather than by the total: 20 returned items give
        // true, while 7 give false. If the total is exactly 40, the third request returns 0 items,
        // and that empty page ends paging.
        return PageWithTotalAmount(
            items = response.data.map { it.toBannerModel() },
            totalAmount = response.meta.pagination.total.orZero(),
            hasNextPage = response.data.size >= 20
        )
    }


    /**
     * The offset equals the number of items already loaded. For example, after two full pages the
     * offset is 40, which relies on every earlier page having been appended to page.items.
     */
    override suspend fun fetchNextPage(page: PagedData<Banner, PageWithTotalAmount<Banner>>): PageWithTotalAmount<Banner> {
        val query = BannerQuery(
            page = BannerPage.Home,
            type = BannerType.Tile,
        )
        val response = contentApi.searchBanners(
            BannerRequest.fromQuery(
                query = query,
                deviceId = getDeviceIdIfUnauthorized(deviceInfoService, authStatusProvider)?.value,
                limit = 20,
                offset = page.items.size
            )
        )
        // This uses the same mapping and the same 20-item rule for hasNextPage as the first page.
        return PageWithTotalAmount(
            items = response.data.map { it.toBannerModel() },
            totalAmount = response.meta.pagination.total.orZero(),
            hasNextPage = response.data.size >= 20
        )
    }
}
