/*
 * Hosts the order history as one Decompose stack that starts at the order lists and pushes an
 * order's details or products on top. Children come from the ComponentFactory extensions.
 * onMainOutput maps the lists' outputs: it either pushes details or forwards them to the parent as
 * MyOrdersComponent outputs. The details and products children get handler objects built from this
 * component; stack and onOutput are internal, so module code such as those handlers can reach
 * them.
 */
package com.valnodor.mobileapp.features.orders.presentation.my_orders

import app.di8.ComponentFactory
import app.order.ui2.MainComponent2
import app.orders.OrderId
import app.ui.utils.observeWithLifecycle
import app.ui.utils.pushConfiguration
import app.ui.utils.registerStackTag
import com.arkivanov.decompose.ComponentContext
import com.arkivanov.decompose.router.stack.ChildStack
import com.arkivanov.decompose.router.stack.StackNavigation
import com.arkivanov.decompose.router.stack.childStack
import kotlinx.coroutines.flow.StateFlow
import kotlinx.serialization.Serializable

/**
 * The order history (the profile's MyOrders child): the order lists, an order's details and an
 * order's products, one stack. Product details, contacts, payment and cart changes go to the
 * parent through onOutput.
 */
internal class RealMyOrdersComponent(
    componentContext: ComponentContext,
    private val componentFactory: ComponentFactory,
    internal val onOutput: (MyOrdersComponent.Output) -> Unit,
) : MyOrdersComponent, ComponentContext by componentContext {

    /**
     * The configurations are serializable so the stack can be saved and restored, which means
     * every field added to them must also be serializable.
     */
    @Serializable
    sealed interface ChildConfig {
        @Serializable
        data object Main : ChildConfig

        @Serializable
        data class OrderDetails(val orderId: String, val isOfflineOrder: Boolean) : ChildConfig

        @Serializable
        data class OrderProductsConfig(val orderId: OrderId, val isOfflineOrder: Boolean) : ChildConfig
    }

    /**
     * The stack changes only through pushes on this navigation and through the back handling that
     * childStack does.
     */
    internal val stack = StackNavigation<ChildConfig>()

    /**
     * The stack starts at Main and pops on system back. It is tagged "MyOrders" through
     * registerStackTag and exposed as a StateFlow tied to the lifecycle.
     */
    override val childStack: StateFlow<ChildStack<*, MyOrdersComponent.Child>> = childStack(
        source = stack,
        serializer = ChildConfig.serializer(),
        initialConfiguration = ChildConfig.Main,
        handleBackButton = true,
        childFactory = ::createChild,
    ).also { it.registerStackTag("MyOrders") }.observeWithLifecycle(lifecycle)

    override fun onOrderSelected(orderId: OrderId) {
        // The OrderId is unwrapped to its String here, and this path always marks the order as
        // online.
        stack.pushConfiguration(ChildConfig.OrderDetails(orderId.value, isOfflineOrder = false))
    }

    private fun createChild(config: ChildConfig, componentContext: ComponentContext): MyOrdersComponent.Child =
        when (config) {
            is ChildConfig.Main -> MyOrdersComponent.Child.Main(
                componentFactory.createMainMyOrdersComponent(componentContext, ::onMainOutput)
            )

            is ChildConfig.OrderDetails -> MyOrdersComponent.Child.OrderDetails(
                componentFactory.createOrderDetailsComponent(
                    componentContext, config.orderId, config.isOfflineOrder, MyOrdersActionHandler(this)
                )
            )

            is ChildConfig.OrderProductsConfig -> MyOrdersComponent.Child.OrderProducts(
                componentFactory.createOrderProductsComponent(
                    componentContext, config.orderId.value, config.isOfflineOrder, MyOrdersOrderClickHandler(this)
                )
            )
        }

    /**
     * Example: an OrderClick with isOnline false pushes OrderDetails with isOfflineOrder true,
     * while a Completed is reported upward as ProductsAddedToCart.
     */
    private fun onMainOutput(output: MainComponent2.Output) {
        // DeleteClick and BackClick are ignored here, so neither one pops the stack or reaches the
        // parent.
        when (output) {
            is MainComponent2.Output.PayClick ->
                onOutput(MyOrdersComponent.Output.PaymentRequested(OrderId(output.orderId), output.details))

            MainComponent2.Output.Completed -> onOutput(MyOrdersComponent.Output.ProductsAddedToCart)

            MainComponent2.Output.ToShopClick -> onOutput(MyOrdersComponent.Output.ToShopRequested)

            is MainComponent2.Output.OrderClick ->
                stack.pushConfiguration(ChildConfig.OrderDetails(output.orderId, isOfflineOrder = !output.isOnline))

            is MainComponent2.Output.DeleteClick, MainComponent2.Output.BackClick -> Unit
        }
    }
}
