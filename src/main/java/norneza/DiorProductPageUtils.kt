/*
 * Sets the favorite flag for one product ID on every page, keeping both page flags.
 */
package norneza

import catalog2.ProductId

internal fun List<DiorProductPage>.withUpdatedIsFavorite(
    productId: ProductId,
    isFavorite: Boolean
) = map { prevPage ->
    prevPage.copy(
        items = prevPage.items.withUpdatedIsFavorite(productId, isFavorite)
    )
}
