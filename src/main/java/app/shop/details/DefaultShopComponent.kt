/*
 * Implements the shop details component by turning each click into an Output callback; show-more
 * carries the displayed shop's code, close carries nothing.
 */
package app.shop.details

import catalog2.Shop
import com.arkivanov.decompose.ComponentContext

class DefaultShopComponent(
    componentContext: ComponentContext,
    override val shop: Shop,
    private val onOutput: (ShopComponent.Output) -> Unit
) : ShopComponent, ComponentContext by componentContext {

    override fun onShowMoreClick() {
        onOutput(ShopComponent.Output.ShopShowMoreRequested(shop.code))
    }

    override fun onCloseClick() {
        onOutput(ShopComponent.Output.CloseRequested)
    }
}
