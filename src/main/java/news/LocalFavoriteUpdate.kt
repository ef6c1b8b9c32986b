package news

import app.news2.NewsId
import catalog2.withUpdatedIsFavorite
import cache.FavoriteSource

class LocalFavoriteUpdate(
    private val newsId: Long,
    private val isFavorite: Boolean,
) {
    suspend operator fun invoke(flow: FavoriteSource, newsId: NewsId) {
        // The item is chosen by the constructor's newsId, read through this.newsId, not the
        // parameter.
        flow.mutateData {
            it.withUpdatedIsFavorite(newsId = this.newsId, isFavorite = isFavorite)
        }
    }
}
