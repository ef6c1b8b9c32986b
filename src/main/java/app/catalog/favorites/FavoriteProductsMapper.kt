package app.catalog.favorites

import app.network.DataWrapperWithMeta
import app.ui.utils.orZero
import catalog2.PageWithTotalAmount
import network.dto.ProductMapper
import network.dto.ProductsMeta

/**
 * Every item is marked favorite because this response lists only favorites.
 */
fun DataWrapperWithMeta<FavoriteProductsResponse, ProductsMeta>.toPages(): PageWithTotalAmount {
    val items = data.products
        .map { ProductMapper.mapProduct(it, isFavorite = true) }

    return PageWithTotalAmount(
        items = items,
        totalAmount = meta.pagination.totalAmount.orZero(),
        hasNextPage = items.size >= 20
    )
}
