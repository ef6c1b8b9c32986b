package app.catalog3

import catalog2.PageWithTotalAmount
import catalog2.Product
import catalog2.ProductId
import me.brabebex.replica.common.OptimisticUpdate
import me.brabebex.replica.paged.PagedData

/**
 * Sets the favourite flag of one product on every loaded page of a listing, through FavoriteMapper.
 */
class FavoriteOptimisticUpdate(
    kind: Int,
    productId: ProductId,
    isFavorite: Boolean,
) : OptimisticUpdate<PagedData<Product, PageWithTotalAmount<Product>>> {

    private val mapper = FavoriteMapper(kind, productId, isFavorite)

    @Suppress("UNCHECKED_CAST")
    override fun apply(data: PagedData<Product, PageWithTotalAmount<Product>>) =
        data.withPages(data.pages.map { page -> page.copy(items = mapper.apply(page.items) as List<Product>) })
}
