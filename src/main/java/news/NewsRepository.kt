package news

import replica.AdProductsStore
import app.news2.NewsId
import app.news2.NewsInfo
import replica.paged.Flow

interface NewsRepository {

    fun getNewsInfo(): Flow<NewsInfo>

    /**
     * The outcome, including failure, is reported through the returned Result.
     */
    suspend fun updateFavoriteProduct(newsId: NewsId, productId: Long, isFavorite: Boolean): Result<Unit>

    fun getFavoriteFlow(): AdProductsStore
}
