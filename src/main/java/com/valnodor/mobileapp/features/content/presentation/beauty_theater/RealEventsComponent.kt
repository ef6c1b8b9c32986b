/*
 * Hosts the events section as a Decompose stack of three kinds of screen: a list, web details for
 * one event and an online registration page opened from a URL. A non-null eventInfo makes the
 * stack start on its details, and a null one starts it on the list. Output from the list child
 * comes back to onEventsListOutput. Detail and registration requests change the stack through
 * navigation, while category and shop requests go up to the parent. The opt-in covers Koin's
 * internal scope registry, which is used to reach the root scope.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.valnodor.mobileapp.features.content.presentation.beauty_theater

import analytics.EventHandler as AnalyticsHandler
import app.catalog.urlcomponent.UrlComponent
import catalog2.CityDataSource
import app.destination.DestinationProvider
import app.di8.ComponentFactory
import app.errors.ErrorHandler
import events.data.EventFiltersRepository
import events.data.EventsRepository
import com.arkivanov.decompose.router.stack.childStack
import app.news2.WebNewsInfo
import app.events2.EventHandler
import app.ui.utils.observeWithLifecycle
import app.ui.utils.registerStackTag
import app.ui.utils.replaceAllConfiguration
import catalog.di.createNewsInfoComponent
import com.arkivanov.decompose.ComponentContext
import com.arkivanov.decompose.router.stack.StackNavigation
import garmelix.GarmeLixComponent
import garmelix.RealGarmeLixComponent
import kotlinx.serialization.Serializable

/**
 * Only category and shop requests reach onOutput; the other list outputs are handled by navigating
 * inside this stack.
 */
internal class RealEventsComponent(
    val onOutput: (EventsComponent.CatalogIntent) -> Unit,
    componentContext: ComponentContext,
    private val componentFactory: ComponentFactory,
    eventInfo: WebNewsInfo?,
) : EventsComponent, ComponentContext by componentContext {

    private val navigation = StackNavigation<ChildConfig>()

    /**
     * handleBackButton lets the system back action pop this stack whenever it holds more than one
     * entry, and the stack tag "Events" is registered before lifecycle observation is attached.
     */
    override val childStack = run {
        val stack = childStack(
            source = navigation,
            serializer = ChildConfig.serializer(),
            initialConfiguration = eventInfo?.let { ChildConfig.WebDetails(it) } ?: ChildConfig.List,
            handleBackButton = true,
            childFactory = ::createChild,
        )
        stack.registerStackTag("Events")
        stack.observeWithLifecycle(
            lifecycle = componentContext.lifecycle,
        )
    }

    /**
     * Detail and registration requests are passed to replaceAllConfiguration rather than pushed,
     * so the new screen swaps out the current configuration; the when covers every output the list
     * can emit.
     */
    private fun onEventsListOutput(output: GarmeLixComponent.Output) {
        when (output) {
            is GarmeLixComponent.Output.EventsDetailsRequested -> navigation.replaceAllConfiguration(
                ChildConfig.WebDetails(output.info)
            )

            is GarmeLixComponent.Output.CategoryRequested -> onOutput(EventsComponent.CatalogIntent.ToolbarCategoryRequested(output.categoryCode))
            GarmeLixComponent.Output.FindShopRequested -> onOutput(EventsComponent.CatalogIntent.FindShopRequested)

            is GarmeLixComponent.Output.BeautyOnlineRegistrationRequested -> navigation.replaceAllConfiguration(
                ChildConfig.BeautyOnlineRegistration(url = output.url)
            )
        }
    }

    /**
     * The configurations must stay serializable, WebNewsInfo and the URL included, because
     * childStack saves and restores them through ChildConfig.serializer().
     */
    @Serializable
    sealed interface ChildConfig {
        @Serializable
        data object List : ChildConfig {
            override fun toString(): String {
                return "List"
            }
        }

        @Serializable
        data class WebDetails(
            val eventInfo: WebNewsInfo
        ) : ChildConfig

        @Serializable
        data class BeautyOnlineRegistration(
            val url: String,
        ) : ChildConfig
    }

    /**
     * childStack calls this for each configuration it materialises, passing that entry's own
     * context, so every built component lives and dies with its stack entry.
     */
    private fun createChild(
        config: ChildConfig,
        componentContext: ComponentContext,
    ): EventsComponent.Child {
        return when (config) {
            is ChildConfig.List -> {
                // Dependencies come from the factory's own scope when it has one, else from the root scope.
                val scope = if (componentFactory is DestinationProvider) {
                    componentFactory.getDestination()
                } else {
                    componentFactory.getKoin().scopeRegistry.rootScope
                }

                // Each dependency is resolved by class from the chosen scope, and Koin throws if
                // that scope has no definition for the type.
                val errorHandler = scope.get<ErrorHandler>(ErrorHandler::class)
                val eventsRepository = scope.get<EventsRepository>(EventsRepository::class)
                val analyticsHandler = scope.get<AnalyticsHandler>(AnalyticsHandler::class)
                val eventHandler = scope.get<EventHandler>(EventHandler::class)
                val eventFiltersRepository = scope.get<EventFiltersRepository>(EventFiltersRepository::class)
                val cityDataSource = scope.get<CityDataSource>(CityDataSource::class)

                // Wiring onOutput to onEventsListOutput closes the loop, so list events come back
                // here to drive navigation or reach the parent.
                val component = RealGarmeLixComponent(
                    componentContext = componentContext,
                    onOutput = ::onEventsListOutput,
                    errorHandler = errorHandler,
                    eventsRepository = eventsRepository,
                    insiderService = analyticsHandler,
                    galvenorService = eventHandler,
                    eventFiltersRepository = eventFiltersRepository,
                    currentCityProvider = cityDataSource,
                )
                EventsComponent.Child.List(component)
            }

            is ChildConfig.WebDetails -> {
                // The details screen is built by the factory from the WebNewsInfo stored in the
                // configuration, so a restored stack rebuilds the same page.
                val component = componentFactory.createNewsInfoComponent(
                    componentContext = componentContext,
                    newsInfo = config.eventInfo,
                )
                EventsComponent.Child.WebDetails(component)
            }

            is ChildConfig.BeautyOnlineRegistration -> {
                val component = UrlComponent(
                    componentContext = componentContext,
                    url = config.url,
                )

                EventsComponent.Child.BeautyOnlineRegistration(component)
            }
        }
    }
}
