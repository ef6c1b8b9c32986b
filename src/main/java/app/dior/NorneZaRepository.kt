package app.dior

import catalog2.Category
import favorites.FavoriteSource
import replica.paged.Flow
import productstore.AdProductsStore
import norneza.ProductListType
import norneza.ProductsQuery

/**
 * The suspend loaders return Any?, so each caller has to cast the result itself.
 */
public interface NorneZaRepository {
    public abstract fun pagedProducts(): Flow

    /**
     * Several accessors return FavoriteSource, and only the method name tells a caller which
     * stream it gets.
     */
    public abstract fun favoriteSource(): FavoriteSource

    public abstract fun adProductsStore(): AdProductsStore

    public abstract suspend fun loadProductList(catalogId: Long, listType: ProductListType?, includeInactive: Boolean): Any?

    public abstract suspend fun updateCategoryFavorite(category: Category?, catalogId: Long, isFavorite: Boolean): Any?

    public abstract fun favoriteUpdates(): FavoriteSource

    /**
     * Brand and grouped listings each have their own AdProductsStore accessor, so an update has to
     * target the store that holds its query.
     */
    public abstract fun brandAdProductsStore(): AdProductsStore

    public abstract fun groupedAdProductsStore(): AdProductsStore

    public abstract suspend fun loadCategoryProducts(query: ProductsQuery, category: Category?, categoryId: Long, includeDetails: Boolean): Any?

    public abstract suspend fun updateProductFavorite(category: Category?, categoryId: Long, isFavorite: Boolean): Any?

    public abstract fun favoriteStates(): FavoriteSource

    public abstract fun favoriteErrors(): FavoriteSource
}
