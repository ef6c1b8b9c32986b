/*
 * Routes product-details events into the main component's navigation. Both branches first push a
 * child configuration onto the receiver's stack, then call the matching child component. A
 * product-details request opens the catalog and asks its component to show the given offer and
 * product. A cart request opens the cart and calls its onDismiss. Child components are read
 * through nullable properties, so when one is null the push still happens but the call is skipped.
 */
package app.orders.filters

import app.ui.utils.pushConfiguration
import com.valnodor.mobileapp.features.main.presentation.RealMainComponent
import telvidex.ProductDetailsPresenter

internal class MainEventHandler(
    private val receiver: RealMainComponent
) : (ProductDetailsPresenter.ProductDetailsEvent) -> Unit {
    override fun invoke(event: ProductDetailsPresenter.ProductDetailsEvent) {
        // Read once, so both branches push onto the same stack instance.
        val stack = receiver.stack
        when (event) {
            is ProductDetailsPresenter.ProductDetailsEvent.ProductDetailsRequested -> {
                stack.pushConfiguration(RealMainComponent.ChildConfig.Catalog)

                // Only the offer and product ids are forwarded; the query, source and position stay
                // null.
                receiver.catalogComponent?.showProductDetails(
                    offerId = event.offerId,
                    productId = event.productId,
                    query = null,
                    source = null,
                    position = null,
                )
            }
            ProductDetailsPresenter.ProductDetailsEvent.CartRequested -> {
                stack.pushConfiguration(RealMainComponent.ChildConfig.Cart)
                receiver.cartComponent?.onDismiss()
            }
        }
    }
}
