/*
 * Runs the self-delivery step of order placement as a Decompose child stack that holds one map
 * screen. The init block builds the stack, tags it and exposes it as a StateFlow tied to this
 * component's lifecycle. createChild builds the map component and fills each of its dependencies
 * from componentFactory. onSelfDeliveryMapOutput turns each map output into a SelfDeliveryAction
 * and passes it up through onOutput, so the parent decides what each action leads to.
 */
package com.valnodor.mobileapp.features.orders.presentation.order_placement.self_delivery

import app.di8.ComponentFactory
import app.navigation.util.createChildStack
import app.ui.utils.observeWithLifecycle
import app.ui.utils.registerStackTag
import catalog2.City
import com.arkivanov.decompose.ComponentContext
import com.arkivanov.decompose.router.stack.ChildStack
import com.arkivanov.decompose.router.stack.StackNavigation
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.serialization.Serializable
import org.koin.core.component.get
import orders.selfdelivery.map.RealSelfDeliveryMapComponent
import orders.selfdelivery.map.SelfDeliveryMapComponent

/**
 * onOutput is the only way this component reports to its parent, and it holds no navigation of its
 * own for these actions.
 */
class RealSelfDeliveryComponent(
    componentContext: ComponentContext,
    private val componentFactory: ComponentFactory,
    private val onOutput: (SelfDeliveryComponent.SelfDeliveryAction) -> Unit,
) : ComponentContext by componentContext, SelfDeliveryComponent {

    /**
     * A val with no initializer, so the init block must assign it exactly once, and it must do so
     * before anything reads it.
     */
    override val stack: StateFlow<ChildStack<*, SelfDeliveryComponent.Child>>

    init {
        // init stack
        val navigation = StackNavigation<ChildConfig>()
        // The created flow is not used.
        MutableStateFlow(City.moscow)
        // The stack starts at ChildConfig.Map, and createChild is called for each configuration
        // pushed onto it. ChildConfig is @Serializable so its serializer can be passed here.
        val childStack = createChildStack(
            source = navigation,
            serializer = ChildConfig.serializer(),
            initialConfiguration = ChildConfig.Map,
            childFactory = ::createChild,
        )
        childStack.registerStackTag("SelfDelivery")
        // This uses the lifecycle of the context passed to this component, not a child's
        // lifecycle.
        stack = childStack.observeWithLifecycle(lifecycle = componentContext.lifecycle)
    }

    /**
     * The componentContext parameter shadows the constructor one, so each child gets its own
     * context from the stack. The when has no else branch, so a new ChildConfig subtype needs a
     * branch here.
     */
    private fun createChild(
        config: ChildConfig,
        componentContext: ComponentContext,
    ): SelfDeliveryComponent.Child =
        when (config) {
            ChildConfig.Map -> {
                // Each componentFactory.get() picks its type from the constructor parameter it
                // fills. Outputs come back through onSelfDeliveryMapOutput.
                SelfDeliveryComponent.Child.Map(
                    component = RealSelfDeliveryMapComponent(
                        componentContext = componentContext,
                        output = ::onSelfDeliveryMapOutput,
                        cityDataSource = componentFactory.get(),
                        errorHandler = componentFactory.get(),
                        orderPlacementRepository = componentFactory.get(),
                        cartRepository = componentFactory.get(),
                        permissionService = componentFactory.get(),
                        locationService = componentFactory.get(),
                        externalAppService = componentFactory.get(),
                    ),
                )
            }
        }

    /**
     * Only PickupPointChosen carries data, and its selfDelivery is wrapped in SelfDeliveryChosen.
     * The other two outputs map to data objects of the same names.
     */
    private fun onSelfDeliveryMapOutput(output: SelfDeliveryMapComponent.Output) {
        when (output) {
            is SelfDeliveryMapComponent.Output.PickupPointChosen -> {
                onOutput(
                    SelfDeliveryComponent.SelfDeliveryAction.SelfDeliveryChosen(
                        delivery = output.selfDelivery,
                    ),
                )
            }

            is SelfDeliveryMapComponent.Output.CityChooseRequested -> {
                onOutput(
                    SelfDeliveryComponent.SelfDeliveryAction.CityChooseRequested,
                )
            }

            is SelfDeliveryMapComponent.Output.PopBackRequested -> {
                onOutput(
                    SelfDeliveryComponent.SelfDeliveryAction.PopBackRequested,
                )
            }
        }
    }

    /**
     * Map is a data object, so there is only one instance of it and every Map configuration is
     * equal to every other.
     */
    @Serializable
    sealed interface ChildConfig {

        @Serializable
        data object Map : ChildConfig
    }
}
