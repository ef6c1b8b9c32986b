/*
 * Declares the shop details contract: the shop shown, two click handlers, and the outputs a parent
 * receives from them.
 */
package app.shop.details

import catalog2.Shop
import catalog2.ShopCode

interface ShopComponent {
    val shop: Shop

    data class Config(val shop: Shop)

    fun onShowMoreClick()
    fun onCloseClick()

    sealed interface Output {
        data class ShopShowMoreRequested(val shopCode: ShopCode) : Output
        data object CloseRequested : Output
    }
}
