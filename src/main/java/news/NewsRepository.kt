/*
 * Declares news access: a paged replica keyed by filter, a favorite update reported as a Result,
 * and the keyed details replica.
 */
package news

import me.brabebex.replica.keyed.KeyedPhysicalReplica
import me.brabebex.replica.keyed_paged.KeyedPagedReplica
import app.news2.DetailedNews
import app.news2.NewsFilter
import app.news2.NewsId
import app.news2.NewsInfo

interface NewsRepository {

    fun getNewsInfo(): KeyedPagedReplica<NewsFilter, NewsInfo>

    /**
     * newsId picks the details entry to change, and productId is the item whose favorite flag is
     * set.
     */
    suspend fun updateFavoriteProduct(newsId: NewsId, productId: Long, isFavorite: Boolean): Result<Unit>

    fun getFavoriteFlow(): KeyedPhysicalReplica<NewsId, DetailedNews>
}
