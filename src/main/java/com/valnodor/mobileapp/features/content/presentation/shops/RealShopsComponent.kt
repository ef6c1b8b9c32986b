/*
 * Hosts the shops section as a Decompose child stack that opens on a shop map and moves between
 * the map, a list, shop details and a city picker. Children do not navigate themselves: each
 * reports events through a callback, and the handlers here either change the stack through
 * childRouter or send an intent up through onOutput. The map and list get the same currentCity
 * flow, so a new value reaches both without recreating them. Events from details and the city
 * picker go to ShopsEventRouter and ShopsStateUpdater, which are given this component itself.
 */
package com.valnodor.mobileapp.features.content.presentation.shops

import com.valnodor.mobileapp.features.city.createCityChoosingComponent
import com.arkivanov.decompose.ComponentContext
import com.arkivanov.decompose.router.stack.ChildStack
import com.arkivanov.decompose.router.stack.StackNavigation
import com.arkivanov.decompose.router.stack.childStack
import com.arkivanov.decompose.router.stack.pop
import com.arkivanov.decompose.router.stack.push
import com.arkivanov.decompose.router.stack.replaceCurrent
import app.address.citychoosing.CityPickerContract
import shops.ui.ShopComponent as ShopDetailsComponent
import app.ui.forecast.ShopsComponent as ShopListComponent
import catalog2.City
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
 * The members marked internal can be reached by other code in the module, such as the helpers that
 * receive this component.
 */
class RealShopsComponent(
    private val componentContext: ComponentContext,
    private val componentFactory: ComponentFactory,
    currentCityProvider: CityProvider,
    private val offerId: OfferId?,
    internal val onOutput: (ShopsComponent.ShopsIntent) -> Unit,
) : ComponentContext by componentContext,
    ShopsComponent {

    // City shared by the map and list children; Moscow until a city is chosen, as the home screen does.
    internal val currentCity = MutableStateFlow(currentCityProvider.selectedCity.value ?: City.moscow)

    /**
     * Every screen change passes through this single navigation source, which feeds the stack
     * built in init.
     */
    internal val childRouter = StackNavigation<ChildConfig>()

    override val childStack: StateFlow<ChildStack<*, ShopsComponent.Child>>

    init {
        // The stack starts with only Map. Because a serializer is given, configurations can be
        // saved and restored, so Details must keep its shopCode serializable. With
        // handleBackButton set, system back pops the top entry whenever there is more than one.
        val stack = childStack(
            source = childRouter,
            serializer = ChildConfig.serializer(),
            initialConfiguration = ChildConfig.Map,
            handleBackButton = true,
            childFactory = ::createChild,
        )
        stack.registerStackTag("Shops")
        // The stack is exposed as a StateFlow through observeWithLifecycle, bound to this
        // component's lifecycle.
        childStack = stack.observeWithLifecycle(componentContext.lifecycle)
    }

    /**
     * The componentContext parameter hides the property of the same name. Each child gets the
     * context the stack made for it, so it lives and dies with its stack entry.
     */
    private fun createChild(
        config: ChildConfig,
        componentContext: ComponentContext,
    ): ShopsComponent.Child =
        when (config) {
            is ChildConfig.CityChoosing -> ShopsComponent.Child.CityChoosing(
                componentFactory.createCityChoosingComponent(
                    componentContext,
                    saveCity = false,
                    onOutput = ::onCityChoosingOutput,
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
     * ProfileRequested is not routed to a profile screen here. It becomes PopBackRequested for the
     * parent. ProductDetailsRequested is passed up without any payload.
     */
    private fun onShopMapOutput(output: ShopMapComponent.ShopMapEvent) {
        when (output) {
            is ShopMapComponent.ShopMapEvent.SwitchToListRequested -> childRouter.push(
                ChildConfig.List,
            )

            is ShopMapComponent.ShopMapEvent.ProfileRequested -> onOutput(ShopsComponent.ShopsIntent.PopBackRequested)
            is ShopMapComponent.ShopMapEvent.ShopDetailsRequested -> childRouter.replaceAllConfiguration(
                ChildConfig.Details(output.shopCode),
            )

            is ShopMapComponent.ShopMapEvent.CityChoosingRequested -> childRouter.replaceAllConfiguration(
                ChildConfig.CityChoosing,
            )

            is ShopMapComponent.ShopMapEvent.ProductDetailsRequested -> onOutput(ShopsComponent.ShopsIntent.ProductDetailsRequested)
        }
    }

    /**
     * SwitchToMapRequested pops rather than pushing Map, which relies on the list having been
     * pushed over the map. For example, [Map, List] becomes [Map]. If List were the only entry,
     * there would be nothing under it to return to.
     */
    private fun onShopListOutput(output: ShopListComponent.Output) {
        when (output) {
            is ShopListComponent.Output.SwitchToMapRequested -> childRouter.pop()
            is ShopListComponent.Output.ShopDetailsRequested -> childRouter.replaceAllConfiguration(
                ChildConfig.Details(output.shopCode),
            )

            is ShopListComponent.Output.PopBackRequested -> onOutput(ShopsComponent.ShopsIntent.PopBackRequested)
            is ShopListComponent.Output.CityChoosingRequested -> childRouter.replaceAllConfiguration(
                ChildConfig.CityChoosing,
            )

            is ShopListComponent.Output.ProductDetailsRequested -> onOutput(ShopsComponent.ShopsIntent.ProductDetailsRequested)
        }
    }

    /**
     * A new ShopsEventRouter is built on each event, so no router state is kept between calls.
     */
    private fun onShopsDetailsOutput(output: ShopDetailsComponent.Output) = ShopsEventRouter(this).invoke(output)

    /**
     * Like the details handler, this builds a new ShopsStateUpdater for each picker action.
     */
    private fun onCityChoosingOutput(output: CityPickerContract.CityPickerAction) = ShopsStateUpdater(this).invoke(output)

    /**
     * Each screen is one configuration. Only Details carries data, the shop to show. The others
     * are data objects, so equal configurations compare and serialize the same way.
     */
    @Serializable
    internal sealed interface ChildConfig {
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
