package news

import optimistic.FavoriteUpdate
import me.brabebex.replica.keyed.KeyedPhysicalReplica
import app.news2.DetailedNews
import app.news2.NewsId

class OptimisticFavoriteUpdate(
    private val newsFlow: KeyedPhysicalReplica<NewsId, DetailedNews>,
    private val newsId: NewsId,
    private val updateMapper: FavoriteUpdate<DetailedNews>,
) {
    /**
     * Passes newsId and updateMapper to applyOptimisticUpdate on newsFlow.
     */
    suspend operator fun invoke() {
        newsFlow.beginOptimisticUpdate(newsId, updateMapper)
        newsFlow.commitOptimisticUpdate(newsId, updateMapper)
    }
}
