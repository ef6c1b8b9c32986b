/*
 * Builds the child component for each tab config of the main component's stack. Each child gets
 * the ComponentContext it was handed and a callback bound to the matching output method of the
 * receiver. The returned Child wrapper always matches the config across all five configs, so Home
 * yields Child.Home, Cart yields Child.Cart, and so on. Home receives componentFactory itself,
 * while the other children get their dependencies through Koin's get() on that factory.
 */
package com.valnodor.mobileapp.features.main.presentation

import com.valnodor.mobileapp.features.catalog.presentation.RealCatalogComponent
import com.valnodor.mobileapp.features.home.presentation.RealHomeComponent
import com.valnodor.mobileapp.features.main.presentation.RealMainComponent.ChildConfig
import com.valnodor.mobileapp.features.orders.presentation.cart.RealCartComponent
import com.valnodor.mobileapp.features.profile.presentation.ProfileComponentImpl
import com.arkivanov.decompose.ComponentContext
import favorites.RealFavoritesComponent
import org.koin.core.component.get
import kotlin.jvm.functions.Function2

class ChildCreator(
    private val receiver: RealMainComponent
) : Function2<ChildConfig, ComponentContext, MainComponent.Child> {

    override fun invoke(cfg: ChildConfig, ctx: ComponentContext): MainComponent.Child {
        val factory = receiver
        return when (cfg) {
            // Home is the only child given componentFactory itself rather than a value resolved
            // from it.
            ChildConfig.Home -> MainComponent.Child.Home(RealHomeComponent(ctx,
                onHomeOutput = factory::onHomeOutput,
                componentFactory = factory.componentFactory))

            // Each get() call has no type argument and infers its type from the parameter it
            // fills. A type with no Koin definition therefore fails here, when the Catalog child
            // is created.
            ChildConfig.Catalog -> MainComponent.Child.Catalog(RealCatalogComponent(ctx,
                onCatalogOutput = factory::onCatalogOutput,
                componentFactory = factory.componentFactory.get(),
                weblinkParser = factory.componentFactory.get(),
                analyticsTracker = factory.componentFactory.get(),
                errorHandler = factory.componentFactory.get()))

            // Favorites resolves seven dependencies, one get() per parameter, and its callback is
            // the receiver's onFavoriteOutput.
            ChildConfig.Favorites -> MainComponent.Child.Favorites(RealFavoritesComponent(ctx,
                onOutput = factory::onFavoriteOutput,
                errorHandler = factory.componentFactory.get(),
                favoriteRepository = factory.componentFactory.get(),
                favoriteJobLauncher = factory.componentFactory.get(),
                shopService = factory.componentFactory.get(),
                productAddToCart = factory.componentFactory.get(),
                analyticsTracker = factory.componentFactory.get(),
                eventHandler = factory.componentFactory.get()
            ))

            // Profile and Cart each resolve a single dependency, both passed as componentFactory,
            // from the receiver's factory.
            ChildConfig.Profile -> MainComponent.Child.Profile(
                ProfileComponentImpl(
                    componentContext = ctx,
                    onOutput = factory::onProfileOutput,
                    componentFactory = factory.componentFactory.get()
                ))

            ChildConfig.Cart -> MainComponent.Child.Cart(RealCartComponent(
                componentContext = ctx,
                onOutput = factory::onCartOutput,
                componentFactory = factory.componentFactory.get()
            ))
        }
    }
}
