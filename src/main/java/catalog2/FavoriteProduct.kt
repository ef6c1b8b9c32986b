/*
 * Holds the product details that FavoriteRepository.updateFavorite takes when a favourite changes.
 */
package catalog2

data class FavoriteProduct(
    val productId: ProductId,
    val vendorCode: String?,
    val name: String,
    val price: Money,
    val brandCode: BrandCode,
    val brandName: String,
    val category: Category?,
)
