/*
 * A zero-argument callback that dispatches on kind: 0 calls NewsActions.onBackClick, 1 calls
 * ProductsViewModel.loadNextPage, and any other value calls onLoadNext on a
 * ShopInShopAllProductsComponent.
 */
package app.content.news

import app.product.ProductsViewModel
import productlist.ShopInShopAllProductsComponent

internal class LoadNextCallback(
    private val kind: Int,
    private val receiver: Any
) : Function0<Unit> {

    /**
     * The one-argument constructor fixes kind at 1, so the receiver must be a ProductsViewModel.
     */
    constructor(receiver: Any) : this(1, receiver)

    override fun invoke() {
        when (kind) {
            0 -> (receiver as NewsActions).onBackClick()
            1 -> (receiver as ProductsViewModel).loadNextPage()
            else -> (receiver as ShopInShopAllProductsComponent).onLoadNext()
        }
    }
}
