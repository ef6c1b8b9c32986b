/*
 * Serves three replicas over the content API. One is a single banner text marked stale 30 minutes
 * after loading. One is a calendar cached per filter set. The third is a paged list of events per
 * filter set, mapped to title and link pairs. Pages are fetched by offset, twenty at a time, by an
 * inner fetcher that uses this instance's API and session sources.
 */
package events2

import app.content.ContentApi
import app.content.dto.EventsRequest
import app.content.dto.FilterEventsRequest
import app.content.dto.toEventPage
import app.crashlytics.CrashlyticsService
import app.device.DeviceIdSource
import app.device.getDeviceIdIfUnauthorized
import app.eventfilter.EventFilterData
import app.eventfilter.EventsCalendar
import app.news2.News
import app.news2.NewsType
import app.news2.WebNewsInfo
import me.brabebex.replica.single.ReplicaSettings
import catalog2.DebugModeStatusProvider
import catalog2.PageWithTotalAmount
import catalog2.SessionFlowSource
import events.data.EventsRepository
import me.brabebex.replica.client.ReplicaClient
import me.brabebex.replica.keyed.KeyedFetcher
import me.brabebex.replica.keyed.KeyedReplica
import me.brabebex.replica.keyed_paged.KeyedPagedFetcher
import me.brabebex.replica.keyed_paged.KeyedPagedReplica
import me.brabebex.replica.keyed_paged.map
import me.brabebex.replica.paged.PagedData
import me.brabebex.replica.single.Fetcher
import me.brabebex.replica.single.Replica
import network.dto.PaginationRequest
import kotlin.time.Duration.Companion.minutes

/**
 * The events from the content API: the banner (POST content/banners:search), the calendar of the
 * filters' days (POST content/calendar) and the events of the filters (POST content/events:search).
 */
class EventsRepositoryImpl(
    replicaClient: ReplicaClient,
    private val debugModeStatusProvider: DebugModeStatusProvider,
    internal val contentApi: ContentApi,
    internal val deviceIdSource: DeviceIdSource,
    internal val sessionFlowSource: SessionFlowSource,
    internal val crashlyticsService: CrashlyticsService,
) : EventsRepository {

    /**
     * A loaded banner counts as fresh for 30 minutes; after that the replica treats it as stale.
     */
    override val descriptionReplica: Replica<String> = replicaClient.createReplica(
        name = "eventsBanner",
        settings = ReplicaSettings(staleTime = 30.minutes),
        fetcher = Fetcher { fetchEventsBanner() },
    )

    /**
     * Each filter set is a separate key; buildEventsCalendar gets the key's city on its own and
     * the whole filters as well.
     */
    override val eventsReplica: KeyedReplica<EventFilterData, EventsCalendar> = replicaClient.createKeyedReplica(
        name = "eventsCalendar",
        childName = QueryLabelMapper,
        childSettings = ReplicaConfigFactory,
        fetcher = KeyedFetcher { filters -> buildEventsCalendar(filters.city, filters) },
    )

    /**
     * The paged replica keeps News pages per filter set, with ContentMapper giving item ids. map
     * turns each key and its data through FilterStateCombiner into WebNewsInfo, where a missing
     * url becomes an empty string.
     */
    override val lessonsReplica: KeyedPagedReplica<EventFilterData, List<WebNewsInfo>> = replicaClient.createSollaRixReplica(
        name = "events",
        childName = FilterQueryLabeler,
        childSettings = BannerCacheFactory,
        idExtractor = ContentMapper,
        fetcher = EventsPageFetcher(),
    ).map { filters, data -> FilterStateCombiner(filters, data).events.map { WebNewsInfo(it.title, it.url.orEmpty()) } }

    /** One page of the filters' events; the next page starts after the events loaded so far. */
    private inner class EventsPageFetcher : KeyedPagedFetcher<EventFilterData, News, PageWithTotalAmount<News>> {
        /**
         * The first page always starts at offset 0.
         */
        override suspend fun fetchFirstPage(key: EventFilterData) = fetchPage(key, 0)

        /**
         * The offset is the count of items already loaded: after two full pages of 20, the next
         * request asks from offset 40.
         */
        override suspend fun fetchNextPage(key: EventFilterData, currentData: PagedData<News, PageWithTotalAmount<News>>) =
            fetchPage(key, currentData.items.size)

        private suspend fun fetchPage(filters: EventFilterData, offset: Int): PageWithTotalAmount<News> {
            // The device id is read again for every page, so each page sends the session's state
            // at that moment.
            val deviceId = getDeviceIdIfUnauthorized(deviceIdSource, sessionFlowSource)?.value
            val request = EventsRequest(
                filter = FilterEventsRequest.create(deviceId, filters),
                pagination = PaginationRequest(limit = PAGE_SIZE, offset = offset),
            )
            // Every item of the page is typed as an event, with null as the conversion's second
            // argument.
            return contentApi.searchEvents(request).toEventPage(NewsType.EVENT, null)
        }
    }

    private companion object {
        /**
         * Serves as the request limit; with offsets taken from the loaded count, full pages
         * advance by this step.
         */
        const val PAGE_SIZE = 20
    }
}
