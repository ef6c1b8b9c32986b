package app.beauty

import app.news2.NewsId
import app.replica.keyed.AdProductsStore
import app.replica.single.FavoriteSource
import beauty.event.BeautyServicesInfo
import beauty.event.DetailedBeauty

/**
 * Exposes per-news-id details and a single services info source.
 */
public interface BeautyRepository {
    public val detailsReplica: AdProductsStore<NewsId, DetailedBeauty>
    public val infoReplica: FavoriteSource<BeautyServicesInfo>

}
