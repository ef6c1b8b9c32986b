/*
 * Builds four replica caches over ContentApi, each dropping the responses that toShop turns to
 * null. Shops are cached per city and as one full list, shops holding an offer are cached per
 * offer id, and single shops are cached per code. The per-code cache depends on the full list: its
 * fetcher reads shopsFilter first and then fetches that shop's events.
 */
package shops

import app.catalog.brands.BrandApi
import app.content.ContentApi
import app.content.dto.EventsRequest
import app.content.dto.FilterEventsRequest
import app.content.dto.ShopRequest
import app.content.dto.ShopResponseMapper.toShop
import app.content.dto.toEvent
import app.device.DeviceIdSource
import app.device.getDeviceIdIfUnauthorized
import app.news2.NewsType
import catalog2.CityFiasId
import catalog2.DebugModeStatusProvider
import catalog2.OfferId
import catalog2.SessionFlowSource
import catalog2.ShopCode
import me.brabebex.replica.single.ReplicaSettings
import me.brabebex.replica.client.ReplicaClient
import me.brabebex.replica.keyed.KeyedFetcher
import me.brabebex.replica.keyed.KeyedPhysicalReplica
import me.brabebex.replica.single.Fetcher
import me.brabebex.replica.single.PhysicalReplica
import network.dto.PaginationRequest
import shop.detail.DetailedShop
import kotlin.time.Duration.Companion.minutes

/**
 * The shops from the content API (POST content/stores:search), the shops that hold an offer
 * (GET catalog/offers/stocks/{id}) and one shop with its events (POST content/events:search),
 * each cached with the labels and expiry the shops package declares.
 */
class ShopsRepositoryImpl(
    replicaClient: ReplicaClient,
    private val debugMode: DebugModeStatusProvider,
    private val contentApi: ContentApi,
    private val brandApi: BrandApi,
    private val deviceIdSource: DeviceIdSource,
    private val sessionId: SessionFlowSource,
) : ShopsSource {

    /**
     * Labels and expiry come from shopsByCityCacheLabel and shopsByCityCachePolicy; the key's
     * value is the city sent in the store search.
     */
    override val shopsCache: KeyedPhysicalReplica<CityFiasId, List<DetailedShop>> = replicaClient.createKeyedReplica(
        name = "shopsByCity",
        childName = shopsByCityCacheLabel,
        childSettings = shopsByCityCachePolicy,
        fetcher = KeyedFetcher { city -> searchShops(city.value) },
    )

    /**
     * The same store search with no city, kept for five minutes.
     */
    override val shopsFilter: PhysicalReplica<List<DetailedShop>> = replicaClient.createReplica(
        name = "shops",
        settings = ReplicaSettings(5.minutes),
        fetcher = Fetcher { searchShops(null) },
    )

    override val shopsEvents: KeyedPhysicalReplica<OfferId, List<DetailedShop>> = replicaClient.createKeyedReplica(
        name = "shopsByOffer",
        childName = storeCacheLabel,
        childSettings = storeCachePolicy,
        fetcher = KeyedFetcher { offerId ->
            val deviceId = getDeviceIdIfUnauthorized(deviceIdSource, sessionId)?.value
            // The device id is sent only when getDeviceIdIfUnauthorized returns one; otherwise the
            // request carries null.
            contentApi.getOfferStocks(offerId.value, deviceId).data.mapNotNull { it.toShop() }
        },
    )

    override val shopsFallback: KeyedPhysicalReplica<ShopCode, DetailedShop> = replicaClient.createKeyedReplica(
        name = "shopDetails",
        childName = collectionCacheLabel,
        childSettings = collectionCachePolicy,
        fetcher = KeyedFetcher { shopCode ->
            val shop = shopByCodeFinder(shopCode)(shopsFilter.getData())
            val deviceId = getDeviceIdIfUnauthorized(deviceIdSource, sessionId)?.value
            // Only the first 20 events for this one store code are asked for, with no brand, city
            // or date filter, and each one is mapped as an EVENT.
            val events = contentApi.searchEvents(
                EventsRequest(
                    FilterEventsRequest(deviceId = deviceId, storeCode = listOf(shopCode.value), brandCode = null, city = null, date = null),
                    PaginationRequest(limit = 20, offset = 0),
                )
            ).data.map { it.toEvent(NewsType.EVENT) }
            // shopWithEventsCopier joins the found shop and its events into the cached value.
            shopWithEventsCopier(shop, events)
        },
    )

    private suspend fun searchShops(city: String?): List<DetailedShop> =
        contentApi.searchStores(ShopRequest(city)).data.mapNotNull { it.toShop() }
}
