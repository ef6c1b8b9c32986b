package news

import replica.Fetcher
import app.news2.DetailedNews
import app.news2.News
import app.news2.NewsFilter
import app.news2.NewsId
import app.news2.NewsInfo
import cache.CachePolicy
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.minutes
import paging.ProductsExpiryPolicyCache
import paging.ProductsPage

class NewsRepositoryImpl() {

    object NewsIdToString : (NewsId) -> String {
        override fun invoke(newsId: NewsId): String = "newsId = $newsId"
    }

    /**
     * Every news detail entry gets the same five-minute policy, whatever its id.
     */
    object FiveMinuteCache : (NewsId) -> CachePolicy {
        override fun invoke(newsId: NewsId): CachePolicy = CachePolicy(5.minutes)
    }

    object NewsIdMapper : (News) -> NewsId {

        override fun invoke(news: News): NewsId = NewsId(news.id)
    }

    /**
     * The filter is ignored: tags are always the defaults, and hasNextPage comes from the page.
     */
    object FilterDataCombiner : (NewsFilter, ProductsPage) -> NewsInfo {

        override fun invoke(filter: NewsFilter, data: ProductsPage): NewsInfo =
            NewsInfo(
                news = data.items,
                tags = NewsInfo.defaultTags,
                hasNextPage = data.hasNextPage()
            )
    }

    /**
     * Filtered product pages stay cached for 30 minutes, longer than the 5 minutes for news
     * details.
     */
    object FilterCacheTtl: (NewsFilter) -> ProductsExpiryPolicyCache {
        override fun invoke(newsFilter: NewsFilter): ProductsExpiryPolicyCache {
            return ProductsExpiryPolicyCache(30.minutes)
        }
    }

    object FiltersToString: (NewsFilter) -> String {
        override fun invoke(newsFilter: NewsFilter): String {
            return "filters = $newsFilter"
        }
    }

    /**
     * Declared inner so it can read detailedNews from the outer instance.
     */
    inner class NewsDetailsFetcher() : Fetcher<NewsId, DetailedNews> {

        override suspend fun fetch(key: NewsId): DetailedNews {
            return fetch(key.value)
        }

        private suspend fun fetch(newsId: Long): DetailedNews {
            // Each fetch takes at least one second, and the result carries the requested id.
            delay(1000L)
            return detailedNews.copy(id = newsId)
        }
    }
}
