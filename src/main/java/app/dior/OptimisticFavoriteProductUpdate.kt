/*
 * Applies updateFavorites to the products store entry cached for query.
 */
package app.dior

import norneza.DiorProductsQuery

public suspend fun ProductsStore.optimisticFavoritesUpdate(
    query: DiorProductsQuery,
    updateFavorites: FavoriteUpdate
) {
    update(query, updateFavorites)
}
