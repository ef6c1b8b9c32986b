/*
 * A zero-argument callback keyed by kind: 0 calls NewsActions.onBackClick, 1 calls
 * ViewModel.onPassword, and any other value calls onLoadNext on a ShopInShopAllProductsComponent.
 * Receiver and kind must match.
 */
package app.content.news

import productlist.ShopInShopAllProductsComponent
import viewmodel.ViewModel

internal class NewsActionCallback(
    private val kind: Int,
    private val receiver: Any
): Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> (receiver as NewsActions).onBackClick()
            1 -> (receiver as ViewModel).onPassword()
            else -> (receiver as ShopInShopAllProductsComponent).onLoadNext()
        }
    }
}
