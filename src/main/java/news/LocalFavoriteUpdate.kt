/*
 * Changes the favorite flag directly in the cached data for one key of a keyed replica, without an
 * optimistic begin or commit.
 */
package news

import app.news2.NewsId
import app.news2.DetailedNews
import app.news2.withUpdatedIsFavorite
import me.brabebex.replica.keyed.KeyedPhysicalReplica

class LocalFavoriteUpdate(
    private val newsId: Long,
    private val isFavorite: Boolean,
) {
    suspend operator fun invoke(flow: KeyedPhysicalReplica<NewsId, DetailedNews>, newsId: NewsId) {
        flow.mutateData(newsId) {
            // The constructor's Long id goes in as productId, while the NewsId parameter only
            // picks which cached entry is mutated.
            it.withUpdatedIsFavorite(productId = this.newsId, isFavorite = isFavorite)
        }
    }
}
