/*
 * Wraps a favorite change as an optimistic update that applies withUpdatedIsFavorite to detailed
 * news, using the stored id and flag.
 */
package news

import me.brabebex.replica.common.OptimisticUpdate
import app.news2.DetailedNews
import app.news2.withUpdatedIsFavorite

class FavoriteUpdater(val newsId: Long, val isFavorite: Boolean) : OptimisticUpdate<DetailedNews> {

    override fun apply(news: DetailedNews): DetailedNews {
        return news.withUpdatedIsFavorite(newsId, isFavorite)
    }
}
