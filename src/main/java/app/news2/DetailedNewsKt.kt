/*
 * Copies detailed news, passing a non-null product list through markFavorite with the given id and
 * flag; a null list stays null.
 */
package app.news2

import catalog2.ProductId
import catalog2.markFavorite

fun DetailedNews.withUpdatedIsFavorite(
	productId: Long,
	isFavorite: Boolean,
): DetailedNews = copy(
	products = products?.let { markFavorite(ProductId(productId), it, isFavorite) }
)
