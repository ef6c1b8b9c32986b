/*
 * Builds two replicas from the replica client. One is paged and keyed by NewsFilter, and its pages
 * come from the content API's promotion search. The other is keyed and holds news details.
 * getNewsInfo maps each filter's paged data into NewsInfo through FilterDataCombiner, while
 * getFavoriteFlow hands out the details replica itself. updateFavoriteProduct changes a product's
 * favorite flag in the details replica with an optimistic begin and commit, and wraps any thrown
 * exception in a Result. Details are not requested from the API: the fetcher waits one second and
 * returns a fixed sample under the requested id.
 */
package news

import app.content.ContentApi
import app.content.dto.FilterPromotionRequest
import app.content.dto.PromotionsRequest
import app.content.dto.toEventPage
import app.device.DeviceIdSource
import app.device.getDeviceIdIfUnauthorized
import app.news2.DetailedNews
import app.news2.News
import app.news2.NewsFilter
import app.news2.NewsId
import app.news2.NewsInfo
import app.news2.NewsType
import me.brabebex.replica.single.ReplicaSettings
import catalog2.DebugModeStatusProvider
import catalog2.FavoriteRepository
import catalog2.PageWithTotalAmount
import catalog2.SessionFlowSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.minutes
import me.brabebex.replica.client.ReplicaClient
import me.brabebex.replica.keyed.KeyedFetcher
import me.brabebex.replica.keyed.KeyedPhysicalReplica
import me.brabebex.replica.keyed_paged.KeyedPagedFetcher
import me.brabebex.replica.keyed_paged.KeyedPagedReplica
import me.brabebex.replica.keyed_paged.map
import me.brabebex.replica.paged.PagedData
import network.dto.PaginationRequest
import me.brabebex.replica.paged.PagedReplicaSettings

/**
 * Promotions and news from the content API, one paged list per tag filter, and the details of a
 * news item with its products.
 */
class NewsRepositoryImpl(
    replicaClient: ReplicaClient,
    private val favoriteRepository: FavoriteRepository,
    private val coroutineScope: CoroutineScope,
    private val debugModeStatusProvider: DebugModeStatusProvider,
    private val contentApi: ContentApi,
    private val deviceIdSource: DeviceIdSource,
    private val sessionFlowSource: SessionFlowSource,
) : NewsRepository {

    /**
     * Template for every details fetch; only its id is replaced, so each key yields the same first
     * sample promotion, four recommended items and no terms or products.
     */
    private val detailedNews = DetailedNews(
        id = NewsId(0),
        news = News.NewsSamples.samplePromotions(1).first(),
        recommendedNews = News.NewsSamples.samplePromotions(4),
        termsAndConditions = null,
        products = null,
    )

    /**
     * Keyed by NewsFilter: FiltersToString names each child, FilterCacheTtl gives each one
     * 30-minute settings, and NewsIdMapper takes each item's id.
     */
    private val newsReplica = replicaClient.createSollaRixReplica(
        name = "news",
        childName = FiltersToString,
        childSettings = FilterCacheTtl,
        idExtractor = NewsIdMapper,
        fetcher = NewsPageFetcher(),
    )

    /**
     * One child per NewsId, named by NewsIdToString with five-minute settings; favorite updates
     * and getFavoriteFlow both use this same instance.
     */
    private val newsDetailsReplica: KeyedPhysicalReplica<NewsId, DetailedNews> = replicaClient.createKeyedReplica(
        name = "newsDetails",
        childName = NewsIdToString,
        childSettings = FiveMinuteCache,
        fetcher = NewsDetailsFetcher(),
    )

    /**
     * The combiner ignores the filter it receives, so every filter yields the same default tags.
     */
    override fun getNewsInfo(): KeyedPagedReplica<NewsFilter, NewsInfo> = newsReplica.map(FilterDataCombiner)

    override suspend fun updateFavoriteProduct(newsId: NewsId, productId: Long, isFavorite: Boolean): Result<Unit> =
        runCatching {
            // productId and isFavorite build the mapper, while newsId picks which details entry is
            // updated; an exception in either step ends up as Result.failure.
            OptimisticFavoriteUpdate(newsDetailsReplica, newsId, FavoriteUpdater(productId, isFavorite)).invoke()
        }

    override fun getFavoriteFlow(): KeyedPhysicalReplica<NewsId, DetailedNews> = newsDetailsReplica

    /**
     * One page of promotions of the filter's tag; the next page starts after the items loaded so far.
     */
    private inner class NewsPageFetcher : KeyedPagedFetcher<NewsFilter, News, PageWithTotalAmount<News>> {
        override suspend fun fetchFirstPage(key: NewsFilter) = fetchPage(key, 0)

        /**
         * With two pages of 20 loaded, items.size is 40, so the next request asks for offset 40.
         */
        override suspend fun fetchNextPage(key: NewsFilter, currentData: PagedData<News, PageWithTotalAmount<News>>) =
            fetchPage(key, currentData.items.size)

        private suspend fun fetchPage(filter: NewsFilter, offset: Int): PageWithTotalAmount<News> {
            // The device id goes into the filter only when getDeviceIdIfUnauthorized returns one;
            // otherwise null is passed.
            val deviceId = getDeviceIdIfUnauthorized(deviceIdSource, sessionFlowSource)?.value
            val request = PromotionsRequest(
                filter = FilterPromotionRequest.create(deviceId, filter.tag),
                pagination = PaginationRequest(limit = PAGE_SIZE, offset = offset),
            )
            // Every item in the page is mapped as NewsType.PROMOTION, whatever the filter's tag
            // is.
            return contentApi.searchPromotions(request).toEventPage(NewsType.PROMOTION, null)
        }
    }

    private companion object {
        /**
         * Sets the limit of each request; the offset advances by the count of loaded items, not by
         * this constant.
         */
        const val PAGE_SIZE = 20
    }

    object NewsIdToString : (NewsId) -> String {
        override fun invoke(newsId: NewsId): String = "newsId = $newsId"
    }

    object FiveMinuteCache : (NewsId) -> ReplicaSettings {
        override fun invoke(newsId: NewsId): ReplicaSettings = ReplicaSettings(5.minutes)
    }

    object NewsIdMapper : (News) -> NewsId {

        override fun invoke(news: News): NewsId = news.id
    }

    object FilterDataCombiner : (NewsFilter, PagedData<News, PageWithTotalAmount<News>>) -> NewsInfo {

        /**
         * hasNextPage is taken straight from the paged data, and the items keep their loaded
         * order.
         */
        override fun invoke(filter: NewsFilter, data: PagedData<News, PageWithTotalAmount<News>>): NewsInfo =
            NewsInfo(
                news = data.items,
                tags = NewsInfo.defaultTags,
                hasNextPage = data.hasNextPage
            )
    }

    object FilterCacheTtl: (NewsFilter) -> PagedReplicaSettings {
        override fun invoke(newsFilter: NewsFilter): PagedReplicaSettings {
            return PagedReplicaSettings(30.minutes)
        }
    }

    object FiltersToString: (NewsFilter) -> String {
        override fun invoke(newsFilter: NewsFilter): String {
            return "filters = $newsFilter"
        }
    }

    inner class NewsDetailsFetcher() : KeyedFetcher<NewsId, DetailedNews> {

        override suspend fun fetch(key: NewsId): DetailedNews {
            // Unwraps the NewsId to its Long value for the private overload.
            return fetch(key.value)
        }

        private suspend fun fetch(newsId: Long): DetailedNews {
            // Suspends for one second, then returns the sample with its id set to the key, so key
            // 42 gives a copy with NewsId(42).
            delay(1000L)
            return detailedNews.copy(id = NewsId(newsId))
        }
    }
}
