/*
 * Defines the contract for a my-orders screen: a navigation stack of child screens exposed as a
 * StateFlow, a way to select an order, and the events the screen reports outward. Each stack entry
 * wraps one of three component types. Output values carry requests that the screen passes to its
 * caller, such as opening a product, going to the shop or paying for an order.
 */
package com.valnodor.mobileapp.features.orders.presentation.my_orders

import catalog2.OfferId
import catalog2.PositionData
import catalog2.ProductId
import catalog2.SearchQueryData
import catalog2.SourceData
import com.arkivanov.decompose.router.stack.ChildStack
import kotlinx.coroutines.flow.StateFlow
import order_placement.OrderPaymentLinkDetails
import orderdetails.OrderDetailsComponent
import app.order.ui2.MainComponent2
import app.catalog.ui3.CatalogCallbacks
import app.orders.OrderId

interface MyOrdersComponent {

    /**
     * MyOrdersScreen observes this and renders whichever Child is active in the stack.
     */
    val childStack: StateFlow<ChildStack<*, Child>>

    fun onOrderSelected(orderId: OrderId)

    sealed interface Child {

        data class Main(
            val component: MainComponent2,
        ) : Child
        data class OrderProducts(val component: CatalogCallbacks) : Child

        data class OrderDetails(
            val component: OrderDetailsComponent,
        ) : Child
    }

    sealed interface Output {

        data object ToShopRequested : Output

        data object ToContactsRequested : Output

        /**
         * Only offerId is required; the other four fields may be null.
         */
        data class ProductDetailsRequested(
            val offerId: OfferId,
            val productId: ProductId?,
            val query: SearchQueryData?,
            val source: SourceData?,
            val position: PositionData?,
        ) : Output

        data object ProductsAddedToCart : Output

        data class PaymentRequested(
            val orderId: OrderId,
            val orderPaymentLinkDetails: OrderPaymentLinkDetails,
        ) : Output
    }
}
