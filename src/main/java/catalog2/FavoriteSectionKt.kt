/*
 * Applies the per-product favorite update to the items of every page, keeping the other page
 * fields.
 */
package catalog2

public fun List<PageWithTotalAmount<Product>>.withUpdatedIsFavorite(
    productId: Long,
    isFavorite: Boolean,
): List<PageWithTotalAmount<Product>> = map { page -> page.copy(items = page.items.withUpdatedIsFavorite(productId, isFavorite)) }
