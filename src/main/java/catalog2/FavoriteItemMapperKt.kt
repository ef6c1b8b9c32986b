/*
 * Turns products into favorite entries and builds adjusted copies of product lists.
 */
package catalog2

public fun Product.toFavoriteItem(category: Category?): FavoriteProduct = FavoriteProduct(
    productId = productId,
    vendorCode = vendorCode,
    name = name,
    price = price,
    brandCode = brandCode,
    brandName = brandName,
    category = category,
)

/**
 * Adds shift to every id, e.g. shift 100 turns id 5 into 105.
 */
public fun List<Product>.shiftIds(shift: Int): List<Product> = map { it.copy(productId = ProductId(it.productId.value + shift)) }

/**
 * Every product with a matching id gets the flag; the others stay unchanged.
 */
public fun List<Product>.withUpdatedIsFavorite(
    productId: Long,
    isFavorite: Boolean,
): List<Product> = map { if (it.productId.value == productId) it.copy(isFavorite = isFavorite) else it }
