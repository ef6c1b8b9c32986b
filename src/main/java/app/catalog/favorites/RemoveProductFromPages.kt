/*
 * Function object that removes one product from each page of a list of product pages.
 */
package app.catalog.favorites

import catalog2.PageWithTotalAmount
import catalog2.Product
import catalog2.ProductId

class RemoveProductFromPages(
    private val productId: ProductId
) : (List<PageWithTotalAmount<Product>>) -> List<PageWithTotalAmount<Product>> {

    /**
     * Every page's totalAmount drops by one, for example from 40 to 39, even where the product was
     * absent, and pages left empty stay in the list.
     */
    override fun invoke(pages: List<PageWithTotalAmount<Product>>): List<PageWithTotalAmount<Product>> = pages.map { page ->
        val totalAmount = page.totalAmount.dec()
        val newItems = page.items.filter { it.productId != productId }
        page.copy(items = newItems, totalAmount = totalAmount)
    }
}
