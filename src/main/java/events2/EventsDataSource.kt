/*
 * Supplies the events filter options through a keyed replica: each EventFilterData key gets its
 * own cached child. When a child needs data, its fetcher sends the key's filters, with a device id
 * when one is returned, to the content API. It then maps the reply to brands, shops, cities and
 * the result count.
 */
package events2

import app.content.ContentApi
import app.content.dto.EventsFilterRequest
import app.content.dto.FilterEventsRequest
import app.device.DeviceIdSource
import app.device.getDeviceIdIfUnauthorized
import app.eventfilter.EventFilterBrand
import app.eventfilter.EventFilterData
import app.eventfilter.EventFilterInfo
import app.eventfilter.EventFilterShop
import catalog2.BrandCode
import catalog2.City
import catalog2.DebugModeStatusProvider
import catalog2.SessionFlowSource
import catalog2.ShopCode
import events.data.EventFiltersRepository
import me.brabebex.replica.client.ReplicaClient
import me.brabebex.replica.keyed.KeyedFetcher
import me.brabebex.replica.keyed.KeyedReplica

/**
 * The brands, shops and cities that hold events for the filters, from the events filter search
 * (POST content/promotion-filters:search).
 */
class EventsDataSource(
    private val deviceIdSource: DeviceIdSource,
    replicaClient: ReplicaClient,
    private val contentApi: ContentApi,
    private val sessionFlowSource: SessionFlowSource,
    private val debugModeStatusProvider: DebugModeStatusProvider,
) : EventFiltersRepository {

    /**
     * FilterQueryTagger names each per-key child and FilterCacheFactory gives its settings. The
     * fetcher below runs for one key at a time.
     */
    override val filtersReplica: KeyedReplica<EventFilterData, EventFilterInfo> = replicaClient.createKeyedReplica(
        name = "eventFilters",
        childName = FilterQueryTagger,
        childSettings = FilterCacheFactory,
        fetcher = KeyedFetcher { filters ->
            val deviceId = getDeviceIdIfUnauthorized(deviceIdSource, sessionFlowSource)?.value
            // The device id may be null; the request is built from it and the filters, and only
            // the reply's data part is read.
            val response = contentApi.searchPromotionFilters(EventsFilterRequest(FilterEventsRequest.create(deviceId, filters))).data
            // Missing lists become empty, so a reply with no stores yields no shops instead of
            // failing. Cities carry only their name and FIAS code, with region and region FIAS
            // left null.
            EventFilterInfo(
                brands = response.brands.orEmpty().map { EventFilterBrand(BrandCode(it.code), it.name, it.qty) },
                shops = response.stores.orEmpty().map { EventFilterShop(ShopCode(it.code), it.name, it.qty) },
                cities = response.cities.orEmpty().map { City(name = it.cityName, region = null, cityFias = it.cityFias, regionFias = null) },
                resultAmount = response.amount,
            )
        },
    )
}
