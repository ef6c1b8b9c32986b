package app.news2

import product.markFavorite

/**
 * Null products stay null; only a present list goes to markFavorite.
 */
fun DetailedNews.withUpdatedIsFavorite(
	productId: Long,
	isFavorite: Boolean,
): DetailedNews = copy(
	products = products?.let { markFavorite(productId, it, isFavorite) }
)
