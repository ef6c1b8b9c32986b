/*
 * Builds the root-level child for a navigation config. Each config gets its component, an output
 * handler bound to the same RealRootComponent, and dependencies pulled by type from the Koin
 * instance of receiver.componentFactory. The handlers change receiver.stack, so every child built
 * here navigates the root through that one receiver. Configs are matched in order, Main by
 * equality and the rest by type checks.
 */
package com.valnodor.mobileapp.features.root.presentation

import android.content.Context
import app.analytics.AnalyticsTracker
import catalog2.BooleanFlag
import app.common.CategoryListProvider
import catalog2.SessionFlowSource
import app.deeplink.DeepLinkParser
import app.destination.DestinationProvider
import app.di8.ComponentFactory
import app.errors.ErrorHandler
import app.events.EventHandler
import app.onboarding.OnboardingRepository
import app.orderevents.OrderEventHandler
import app.orders.repository.MyOrdersRepository
import telnotia.TelnoTiaManager
import app.permissions.PermissionService
import app.content.ToolbarCategoriesRepository
import veltanix.TrackingCallback
import com.arkivanov.decompose.ComponentContext
import com.valnodor.mobileapp.features.address.di.createCityChoosingComponent
import com.valnodor.mobileapp.features.auth.presentation.RealAuthComponent
import com.valnodor.mobileapp.features.main.presentation.RealMainComponent
import app.onboarding3.RealOnboardingComponent
import com.valnodor.mobileapp.features.orders.presentation.order_placement.OrderDetailsComponent
import appupdate.DefaultUpdateComponent
import kotlinx.coroutines.CoroutineScope

internal class ChildFactory(private val receiver: RealRootComponent) : Function2<RealRootComponent.ChildConfig, ComponentContext, RootComponent.Child> {
    override fun invoke(config: RealRootComponent.ChildConfig, componentContext: ComponentContext): RootComponent.Child {
        val componentFactory = receiver.componentFactory
        // Each get<T>() below resolves a definition by type and fails if Koin has none for that
        // type.
        val scope = componentFactory.getKoin()

        // Main takes no arguments here, so it is matched with ==. The later branches use type
        // checks and read fields from the config.
        if (config == RealRootComponent.ChildConfig.Main) {
            return RootComponent.Child.Main(RealMainComponent(componentContext,
                MainOutputHandler(receiver),
                scope.get<ComponentFactory>(),
                scope.get<TrackingCallback>(),
                scope.get<AnalyticsTracker>(),
                scope.get<ErrorHandler>(),
                scope.get<ToolbarCategoriesRepository>(),
                scope.get<CategoryListProvider>(),
                scope.get<MyOrdersRepository>(),
                scope.get<SessionFlowSource>(),
                scope.get<BooleanFlag>(),
                scope.get<DeepLinkParser>()))
        } else if (config is RealRootComponent.ChildConfig.Auth) {
            // The start source from the config is handed to the auth component. AuthOutputHandler
            // later routes by the start source carried on the Authorized result.
            return RootComponent.Child.Auth(RealAuthComponent(componentContext,
                config.startSource,
                AuthOutputHandler(receiver),
                scope.get<ComponentFactory>()))
        } else if (config is RealRootComponent.ChildConfig.Update) {
            return RootComponent.Child.Update(DefaultUpdateComponent(componentContext,
                config.appVersionStatus,
                scope.get<AnalyticsTracker>(),
                scope.get<ErrorHandler>(),
                UpdateOutputHandler(receiver)))
        } else if (config is RealRootComponent.ChildConfig.CityChoosing) {
            // City choosing is built through an extension on componentFactory rather than by Koin
            // gets here, and config.saveCity is passed on unchanged.
            return RootComponent.Child.CityChoosing(componentFactory.createCityChoosingComponent(
                componentContext,
                CityChoosingOutputHandler(receiver),
                config.saveCity))
        } else if (config is RealRootComponent.ChildConfig.OrderPlacement) {
            return RootComponent.Child.OrderPlacement(OrderDetailsComponent(componentContext,
                OrderPlacementOutputHandler(receiver),
                scope.get<ComponentFactory>(),
                scope.get<MyOrdersRepository>(),
                scope.get<ErrorHandler>(),
                scope.get<CoroutineScope>(),
                scope.get<TelnoTiaManager>(),
                scope.get<TrackingCallback>(),
                scope.get<EventHandler>(),
                scope.get<OrderEventHandler>()))
        } else if (config is RealRootComponent.ChildConfig.Onboarding) {
            // Onboarding gets LinkClickHandler as its callback in place of an output handler.
            return RootComponent.Child.Onboarding(RealOnboardingComponent(componentContext,
                scope.get<ErrorHandler>(),
                scope.get<OnboardingRepository>(),
                scope.get<PermissionService>(),
                scope.get<CoroutineScope>(),
                scope.get<Context>(),
                LinkClickHandler(receiver)))
        }

        // Reached only when config matches none of the six branches above, for example a
        // ChildConfig case added without a branch here.
        throw NoWhenBranchMatchedException()
    }
}
