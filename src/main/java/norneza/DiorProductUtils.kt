/*
 * Helpers for product data: one sets the favorite flag on products with a matching ID, and one
 * builds a favorite record with fixed Dior brand values.
 */
package norneza

import catalog2.BrandCode
import catalog2.Category
import catalog2.FavoriteProduct
import catalog2.ProductId

internal fun List<DiorProduct>.withUpdatedIsFavorite(
    productId: ProductId,
    isFavorite: Boolean
) = map { prevProduct ->
    if (prevProduct.productId == productId) {
        prevProduct.copy(isFavorite = isFavorite)
    } else {
        prevProduct
    }
}

/**
 * The name is the line label, a space and the type, and the vendor code stays null when absent.
 */
internal fun DiorProduct.toCartItem(category: Category?): FavoriteProduct {
    return FavoriteProduct(
        productId,
        vendorCode?.value,
        "${line.label} $type",
        price,
        BrandCode("christian_dior"),
        "DIOR",
        category
    )
}
