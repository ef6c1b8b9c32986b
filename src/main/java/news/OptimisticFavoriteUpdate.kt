package news

import optimistic.FavoriteUpdate
import replica.AdProductsStore
import app.news2.DetailedNews
import app.news2.NewsId

class OptimisticFavoriteUpdate(
    private val newsFlow: AdProductsStore,
    private val newsId: NewsId,
    private val updateMapper: FavoriteUpdate<DetailedNews>,
) {
    /**
     * Passes newsId and updateMapper to applyOptimisticUpdate on newsFlow.
     */
    suspend operator fun invoke() {
        newsFlow.applyOptimisticUpdate(newsId, updateMapper)
    }
}
