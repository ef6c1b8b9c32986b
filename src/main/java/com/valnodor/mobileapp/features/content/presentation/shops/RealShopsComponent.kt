package com.valnodor.mobileapp.features.content.presentation.shops

import citychoosing.createCityChoosingComponent
import com.arkivanov.decompose.ComponentContext
import com.arkivanov.decompose.router.stack.ChildStack
import com.arkivanov.decompose.router.stack.StackNavigation
import com.arkivanov.decompose.router.stack.childStack
import com.arkivanov.decompose.router.stack.pop
import com.arkivanov.decompose.router.stack.replaceCurrent
import com.valnodor.mobileapp.features.address.presentation.city_choosing.CityChoosingComponent
import com.valnodor.mobileapp.features.content.presentation.shops.details.ShopDetailsComponent
import com.valnodor.mobileapp.features.content.presentation.shops.list.ShopListComponent
import shopmap.ShopMapComponent
import catalog2.CityDataSource as CityProvider
import catalog2.OfferId
import catalog2.ShopCode
import app.di8.ComponentFactory
import factories.createShopDetailsComponent
import factories.createShopListComponent
import factories.createShopMapComponent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.serialization.Serializable
import app.ui.utils.observeWithLifecycle
import app.ui.utils.registerStackTag
import app.ui.utils.replaceAllConfiguration

/**
 * Hosts the shop screens in one stack. The city flow is seeded once from the provider's current
 * value at construction, so children see that snapshot rather than the provider's own flow.
 */
class RealShopsComponent(
    private val componentContext: ComponentContext,
    private val componentFactory: ComponentFactory,
    currentCityProvider: CityProvider,
    private val offerId: OfferId?,
    private val onOutput: (ShopsComponent.ShopsOutput) -> Unit,
) : ComponentContext by componentContext,
    ShopsComponent {

    // City shared by the map and list children.
    private val currentCity = MutableStateFlow(currentCityProvider.selectedCity.value)

    private val childRouter = StackNavigation<ChildConfig>()

    override val childStack: StateFlow<ChildStack<*, ShopsComponent.Child>>

    init {
        // The stack is saved and restored through the ChildConfig serializer, so every config must
        // stay serializable. A fresh stack starts on Map.
        val stack = childStack(
            source = childRouter,
            serializer = ChildConfig.serializer(),
            initialConfiguration = ChildConfig.Map,
            childFactory = ::createChild,
        )
        stack.registerStackTag("Shops")
        // The exposed flow is tied to this component's lifecycle.
        childStack = stack.observeWithLifecycle(componentContext.lifecycle)
    }

    /**
     * The componentContext parameter shadows the property. Each child must get the context
     * Decompose created for it, not the parent's.
     */
    private fun createChild(
        config: ChildConfig,
        componentContext: ComponentContext,
    ): ShopsComponent.Child =
        when (config) {
            is ChildConfig.CityChoosing -> ShopsComponent.Child.CityChoosing(
                componentFactory.createCityChoosingComponent(
                    componentContext,
                    ::onCityChoosingOutput,
                    forSubmitAddress = false,
                ),
            )

            is ChildConfig.List -> ShopsComponent.Child.List(
                componentFactory.createShopListComponent(
                    componentContext,
                    ::onShopListOutput,
                    currentCity,
                    offerId,
                ),
            )

            is ChildConfig.Map -> ShopsComponent.Child.Map(
                componentFactory.createShopMapComponent(
                    componentContext,
                    componentFactory,
                    ::onShopMapOutput,
                    currentCity,
                    offerId,
                ),
            )

            is ChildConfig.Details -> ShopsComponent.Child.Details(
                componentFactory.createShopDetailsComponent(
                    componentContext,
                    config.shopCode,
                    ::onShopsDetailsOutput,
                ),
            )
        }

    /**
     * Profile and product requests leave this component through onOutput. The other outputs only
     * change the local stack.
     */
    private fun onShopMapOutput(output: ShopMapComponent.Output) {
        when (output) {
            is ShopMapComponent.Output.SwitchToListRequested -> childRouter.replaceCurrent(
                ChildConfig.List,
            )

            is ShopMapComponent.Output.ProfileRequested -> onOutput(ShopsComponent.ShopsOutput.ShopsHelp)
            is ShopMapComponent.Output.ShopDetailsRequested -> childRouter.replaceAllConfiguration(
                ChildConfig.Details(output.shopCode),
            )

            is ShopMapComponent.Output.CityChoosingRequested -> childRouter.replaceAllConfiguration(
                ChildConfig.CityChoosing,
            )

            is ShopMapComponent.Output.ProductDetailsRequested -> onOutput(ShopsComponent.ShopsOutput.ShopsHome)
        }
    }

    private fun onShopListOutput(output: ShopListComponent.Output) {
        // List outputs are routed like the map's, except that PopBackRequested is reported upward
        // as ShopsHelp.
        when (output) {
            is ShopListComponent.Output.SwitchToMapRequested -> childRouter.pop()
            is ShopListComponent.Output.ShopDetailsRequested -> childRouter.replaceAllConfiguration(
                ChildConfig.Details(output.shopCode),
            )

            is ShopListComponent.Output.PopBackRequested -> onOutput(ShopsComponent.ShopsOutput.ShopsHelp)
            is ShopListComponent.Output.CityChoosingRequested -> childRouter.replaceAllConfiguration(
                ChildConfig.CityChoosing,
            )

            is ShopListComponent.Output.ProductDetailsRequested -> onOutput(ShopsComponent.ShopsOutput.ShopsHome)
        }
    }

    private fun onShopsDetailsOutput(output: ShopDetailsComponent.Output) {
        // Every details output pops, whatever its kind, because the output is never inspected.
        childRouter.pop()
    }

    private fun onCityChoosingOutput(output: CityChoosingComponent.Output) {
        // The chosen city is not read here, so any output simply pops.
        childRouter.pop()
    }

    /**
     * Private to this component. Details carries the shop code so a restored stack reopens the
     * same shop.
     */
    @Serializable
    private sealed interface ChildConfig {
        @Serializable
        data object CityChoosing : ChildConfig

        @Serializable
        data class Details(
            val shopCode: ShopCode,
        ) : ChildConfig

        @Serializable
        data object List : ChildConfig

        @Serializable
        data object Map : ChildConfig
    }
}
