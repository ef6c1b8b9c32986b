/*
 * Builds ProductsData from EMPTY using a paged list's products, whether a next page exists, and
 * the first page's totalAmount.
 */
package app.search.ui

import app.ui.utils.orZero
import catalog2.ProductsData
import me.brabebex.replica.paged.PagedData

class PageStateMapper() : (PagedData<*, *>) -> ProductsData {
    override fun invoke(value: PagedData<*, *>): ProductsData {
        // With no pages or a null totalAmount, orderProgramPercent falls back to 0.
        return ProductsData.EMPTY.copy(
            orderProgramPercent = value.pages.firstOrNull()?.totalAmount?.orZero() ?: 0,
            products = value.products,
            hasMore = value.hasNextPage()
        )
    }
}
