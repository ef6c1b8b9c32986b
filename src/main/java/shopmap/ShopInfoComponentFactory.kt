/*
 * Acts as a function that builds a DefaultShopComponent for the shop-info dialog and routes that
 * component's outputs back to the owning map component. A close request only dismisses the
 * shop-info dialog. A show-more request dismisses the dialog and then reports ShopDetailsRequested
 * with the shop code through the map component's onOutput.
 */
package shopmap

import app.di8.ComponentFactory
import app.shop.details.DefaultShopComponent
import app.shop.details.ShopComponent
import com.arkivanov.decompose.ComponentContext
import shopmap.ShopMapComponent.ShopMapEvent

internal class ShopInfoComponentFactory(
    private val host: ComponentFactory,
    private val component: RealShopMapComponent,
) : (ShopComponent.Config, ComponentContext, () -> Unit) -> ShopComponent {

    override fun invoke(
        config: ShopComponent.Config,
        componentContext: ComponentContext,
        dismiss: () -> Unit,
    ): ShopComponent {
        return DefaultShopComponent(
            componentContext = componentContext,
            shop = config.shop,
            onOutput = { output: ShopComponent.Output ->
                val dialogControl = component.shopInfoDialog
                when (output) {
                    ShopComponent.Output.CloseRequested -> dialogControl.dismiss()
                    is ShopComponent.Output.ShopShowMoreRequested -> {
                        // The dialog is closed before the event is forwarded, so it is already
                        // gone by the time the details request reaches onOutput.
                        dialogControl.dismiss()
                        component.onOutput(ShopMapEvent.ShopDetailsRequested(output.shopCode))
                    }
                }
            },
        )
    }
}
