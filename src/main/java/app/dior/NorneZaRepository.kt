package app.dior

import catalog2.Category
import catalog2.CategoryCode
import catalog2.ProductId
import me.brabebex.replica.keyed.KeyedReplica
import me.brabebex.replica.keyed_paged.KeyedPagedReplica
import me.brabebex.replica.single.Replica
import norneza.DiorCategory
import norneza.DiorCategoryBanner
import norneza.DiorCategoryWithLinesInfo
import norneza.DiorCategoryWithSubCategoryInfo
import norneza.DiorProduct
import norneza.DiorProductsQuery
import norneza.ProductListType

/**
 * The shop-in-shop's catalog: its banners, product lists, categories and category products, and
 * the favorite updates that change them.
 */
public interface NorneZaRepository {
    public val categoryBanners: Replica<List<DiorCategoryBanner>>

    /**
     * Several single lists share one type, and only the name tells a caller which list it gets.
     */
    public val bestsellers: Replica<List<DiorProduct>>

    public val novelties: Replica<List<DiorProduct>>

    public val crossOffers: KeyedReplica<ProductId, List<DiorProduct>>

    public val categories: Replica<List<DiorCategory>>

    /**
     * Category listings each have their own keyed store, so an update has to target the store
     * that holds its category.
     */
    public val categoryInfoProducts: KeyedReplica<CategoryCode, DiorCategoryWithLinesInfo>

    public val categoryWithSubCategoryInfoProducts: KeyedReplica<CategoryCode, DiorCategoryWithSubCategoryInfo>

    public val productsFlow: KeyedPagedReplica<DiorProductsQuery, List<DiorProduct>>

    public suspend fun updateFavoriteState(productId: Long, productListType: ProductListType?, isFavorite: Boolean)

    public suspend fun updateCategoryWithSubCategoryInfoProducts(category: Category?, productId: Long, isFavorite: Boolean)

    public suspend fun updateProducts(query: DiorProductsQuery, category: Category?, productId: Long, isFavorite: Boolean)

    public suspend fun updateCategoryInfoProducts(category: Category?, productId: Long, isFavorite: Boolean)
}
