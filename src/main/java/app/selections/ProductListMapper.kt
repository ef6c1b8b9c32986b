package app.selections

import catalog2.Product
import catalog2.ProductId
import catalog2.markFavorite

/**
 * Обновляет признак избранного у товара с заданным идентификатором в списке
 */
class ProductListMapper(
    val productId: ProductId,
    val isFavorite: Boolean
) : (List<Product>) -> List<Product> {
    /**
     * Applies the stored id and flag to whatever list is passed.
     */
    override fun invoke(products: List<Product>): List<Product> =
        markFavorite(productId, products, isFavorite)
}
