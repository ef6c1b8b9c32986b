/*
 * Takes the product list from the discount products of loaded HomeContent. A null at any step,
 * whether in the data, the content or the list, gives an empty list.
 */
package app.orders.events

import app.ui.utils.LoadableState
import catalog2.Product
import home.club.HomeContent

val SectionItemsSelector: (LoadableState<*>) -> List<Product> = {
    val data = it.data as HomeContent?
    val productsContent = data?.discountProductsContent
    productsContent?.productList ?: emptyList()
}
