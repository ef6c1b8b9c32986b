/*
 * Begins an optimistic update on one key of a keyed replica and commits it at once. Nothing runs
 * between the two calls, and the same mapper is passed to both.
 */
package news

import me.brabebex.replica.common.OptimisticUpdate
import me.brabebex.replica.keyed.KeyedPhysicalReplica
import app.news2.DetailedNews
import app.news2.NewsId

class OptimisticFavoriteUpdate(
    private val newsFlow: KeyedPhysicalReplica<NewsId, DetailedNews>,
    private val newsId: NewsId,
    private val updateMapper: OptimisticUpdate<DetailedNews>,
) {
    suspend operator fun invoke() {
        newsFlow.beginOptimisticUpdate(newsId, updateMapper)
        newsFlow.commitOptimisticUpdate(newsId, updateMapper)
    }
}
