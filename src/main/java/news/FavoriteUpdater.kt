package news

import optimistic.FavoriteUpdate
import app.news2.DetailedNews
import app.news2.withUpdatedIsFavorite

class FavoriteUpdater(val newsId: Long, val isFavorite: Boolean) : FavoriteUpdate<DetailedNews> {

    /**
     * Delegates to withUpdatedIsFavorite with the stored newsId and flag.
     */
    override fun apply(news: DetailedNews): DetailedNews {
        return news.withUpdatedIsFavorite(newsId, isFavorite)
    }
}
