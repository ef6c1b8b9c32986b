/*
 * Picks one of seven composable screens or sections by an integer kind and casts the two stored
 * arguments to the types that branch expects. An instance is built once with its kind and
 * arguments and is later invoked as a no-argument composable. If a kind is paired with the wrong
 * argument types, the cast fails with a ClassCastException during composition, not at
 * construction.
 */
package catalog.filters.brands

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import brands.details.BrandDetailsComponent
import brands.details.brandDetailsScreen
import detail.DetailErrorState
import detail.DetailsComponent
import orders.placement.Content
import com.valnodor.mobileapp.features.orders.presentation.order_placement.self_delivery.SelfDeliveryComponent
import product.ProductInfoHeader
import productdetails.CountedItemsSection
import productdetails.ProductsController
import app.product3.ProductDetails
import productmodel.ProductInfo
import shops.ui.ShopsComponent
import shops.ui.ShopsContent

/**
 * Argument order differs by branch: first is usually the controller or model, and second is the
 * modifier or a second controller.
 */
private class ComposableSwitch(
    private val changedFlags: Int,
    private val kind: Int,
    private val first: Any,
    private val second: Any?
) : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        // Kind 4 ignores second and passes the bare Modifier. Any kind outside 0 to 5, negative
        // ones included, falls to the last branch and renders the brand details screen.
        when (kind) {
            0 -> {
                val controller = first as FilterActions
                val modifier = second as Modifier
                BrandsFilterBody(controller, modifier)
            }

            1 -> {
                val productDetails = first as ProductDetails
                val productsController = second as ProductsController
                CountedItemsSection(
                    productDetails, productsController
                )
            }

            2 -> {
                val productInfo = first as ProductInfo
                val modifier = second as Modifier
                ProductInfoHeader(productInfo, modifier)
            }

            3 -> {
                val controller = first as DetailsComponent
                val modifier = second as Modifier
                DetailErrorState(controller, modifier)
            }

            4 -> {
                val component = first as ShopsComponent
                ShopsContent(component, Modifier)
            }

            5 -> {
                val component = first as SelfDeliveryComponent
                val modifier2 = second as Modifier
                Content(component, modifier2)
            }

            else -> {
                val component = first as BrandDetailsComponent
                brandDetailsScreen(component)
            }
        }
    }
}
