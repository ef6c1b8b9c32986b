/*
 * Turns a favorites response into one product page, mapping each offer with its favorite flag
 * defaulting to true.
 */
package app.catalog.favorites

import app.network.DataWrapperWithMeta
import app.ui.utils.orZero
import catalog2.PageWithTotalAmount
import catalog2.Product
import network.dto.mapProduct
import network.dto.ProductsMeta

fun DataWrapperWithMeta<FavoriteProductsResponse, ProductsMeta>.toPages(): PageWithTotalAmount<Product> {
    val items = data.products
        .map { mapProduct(it, defaultIsFavorite = true) }

    // hasNextPage depends on page size alone: 20 items gives true and 19 gives false, while the
    // total comes from the pagination meta through orZero.
    return PageWithTotalAmount(
        items = items,
        totalAmount = meta.pagination.total.orZero(),
        hasNextPage = items.size >= 20
    )
}
