/*
 * Maps paged data into ProductsData, taking totalAmount from the first page through orZero, so an
 * empty page list is covered.
 */
package cart.main

import me.brabebex.replica.paged.PagedData
import app.ui.utils.orZero
import catalog2.ProductsData

internal val CartDataToState: (PagedData<*, *>) -> ProductsData = { data ->
    ProductsData(
        totalAmount = data.pages.firstOrNull()?.totalAmount.orZero(),
        products = data.products,
        hasNextPage = data.hasNextPage()
    )
}
