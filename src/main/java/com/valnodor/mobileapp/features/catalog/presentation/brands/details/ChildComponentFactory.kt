/*
 * Creates the child component for each navigation config of the brand details component. invoke
 * checks the config's type and builds the matching output handler bound to the parent. It then
 * resolves that child's repositories and services and wraps the new component in the matching
 * BrandDetailsComponent.Child. The Main child takes its brand code from the parent, while Listing,
 * AllProducts and Landing take theirs from the config. Dependencies are looked up again on every
 * call, and nothing is cached on the factory.
 */
package com.valnodor.mobileapp.features.catalog.presentation.brands.details

import app.catalog.brands.BrandsRepository
import app.destination.DestinationProvider
import app.errors.ErrorHandler
import app.products.ProductsRepository
import catalog2.FavoriteJobLauncher
import catalog2.ShopService
import productlist.RealShopInShopAllProductsComponent
import app.webpage.BrandDetailsComponentImpl
import com.valnodor.mobileapp.features.catalog.presentation.brands.details.norneza.listing.RealNorneZaListingComponent
import app.catalog.ui.RealNorneZaMainComponent
import kotlin.jvm.functions.Function2
import com.arkivanov.decompose.ComponentContext

/**
 * Holds the parent RealBrandDetailsComponent. The parent supplies the componentFactory used for
 * lookups and the brand code for Main, and it receives the outputs of every handler built here.
 */
class ChildComponentFactory(val component: RealBrandDetailsComponent) :
    Function2<RealBrandDetailsComponent.ChildConfig, ComponentContext, BrandDetailsComponent.Child> {

    // Each dependency comes from the factory's own destination when it provides one, else from the shared registry.
    override fun invoke(
        config: RealBrandDetailsComponent.ChildConfig,
        componentContext: ComponentContext,
    ): BrandDetailsComponent.Child {
        // Read once per call. Every lookup below checks its type again, so a factory that is a
        // DestinationProvider takes all dependencies from getDestination() and never reads its
        // context registry.
        val componentFactory = component.componentFactory
        // A config of any other type falls through to the else branch and throws
        // NoWhenBranchMatchedException.
        when (config) {
            is RealBrandDetailsComponent.ChildConfig.Main -> {
                // The handler holds the parent, so outputs of the new main component reach
                // RealBrandDetailsComponent through MainOutputHandler.
                val onOutput = MainOutputHandler(component)
                // Main carries no brand code of its own, so the parent's brandCode is used.
                val brandCode = component.brandCode
                // Each lookup result is cast with as. A null or wrongly typed entry therefore
                // throws here, before the child is created, not later inside the child.
                val brandsRepository = (if (componentFactory is DestinationProvider) {
                    componentFactory.getDestination()
                } else {
                    componentFactory.context.container.registry
                }).get(BrandsRepository::class) as BrandsRepository
                // Main resolves five dependencies, Listing and AllProducts resolve the same five,
                // and Landing resolves three.
                val shopService = (if (componentFactory is DestinationProvider) {
                    componentFactory.getDestination()
                } else {
                    componentFactory.context.container.registry
                }).get(ShopService::class) as ShopService
                val productsRepository = (if (componentFactory is DestinationProvider) {
                    componentFactory.getDestination()
                } else {
                    componentFactory.context.container.registry
                }).get(ProductsRepository::class) as ProductsRepository
                val errorHandler = (if (componentFactory is DestinationProvider) {
                    componentFactory.getDestination()
                } else {
                    componentFactory.context.container.registry
                }).get(ErrorHandler::class) as ErrorHandler
                val favoriteJobLauncher = (if (componentFactory is DestinationProvider) {
                    componentFactory.getDestination()
                } else {
                    componentFactory.context.container.registry
                }).get(FavoriteJobLauncher::class) as FavoriteJobLauncher
                // Argument order follows the RealNorneZaMainComponent constructor. The order
                // differs from child to child, so it must be checked against each constructor
                // separately.
                return BrandDetailsComponent.Child.Main(
                    RealNorneZaMainComponent(
                        componentContext,
                        brandCode,
                        brandsRepository,
                        onOutput,
                        shopService,
                        productsRepository,
                        errorHandler,
                        favoriteJobLauncher,
                    )
                )
            }

            is RealBrandDetailsComponent.ChildConfig.Listing -> {
                // Listing takes both the brand code and the category from its config, so each
                // Listing config holds its own category.
                val brandCode2 = config.brandCode
                val category = config.category
                // Listing outputs go through ListingOutputHandler, which can also switch the
                // parent's navigation to an AllProducts config.
                val onOutput2 = ListingOutputHandler(component)
                val productsRepository = (if (componentFactory is DestinationProvider) {
                    componentFactory.getDestination()
                } else {
                    componentFactory.context.container.registry
                }).get(ProductsRepository::class) as ProductsRepository
                val brandsRepository = (if (componentFactory is DestinationProvider) {
                    componentFactory.getDestination()
                } else {
                    componentFactory.context.container.registry
                }).get(BrandsRepository::class) as BrandsRepository
                val shopService = (if (componentFactory is DestinationProvider) {
                    componentFactory.getDestination()
                } else {
                    componentFactory.context.container.registry
                }).get(ShopService::class) as ShopService
                val errorHandler = (if (componentFactory is DestinationProvider) {
                    componentFactory.getDestination()
                } else {
                    componentFactory.context.container.registry
                }).get(ErrorHandler::class) as ErrorHandler
                val favoriteJobLauncher = (if (componentFactory is DestinationProvider) {
                    componentFactory.getDestination()
                } else {
                    componentFactory.context.container.registry
                }).get(FavoriteJobLauncher::class) as FavoriteJobLauncher
                // Here productsRepository comes before brandsRepository, the reverse of the Main
                // constructor.
                return BrandDetailsComponent.Child.Listing(
                    RealNorneZaListingComponent(
                        componentContext,
                        brandCode2,
                        category,
                        onOutput2,
                        productsRepository,
                        brandsRepository,
                        shopService,
                        errorHandler,
                        favoriteJobLauncher,
                    )
                )
            }

            is RealBrandDetailsComponent.ChildConfig.AllProducts -> {
                // When ListingOutputHandler built this config, these values are the brand code and
                // category from its AllProductsRequested event.
                val brandCode3 = config.brandCode
                val category2 = config.category
                val onOutput3 = AllProductsOutputHandler(component)
                val productsRepository = (if (componentFactory is DestinationProvider) {
                    componentFactory.getDestination()
                } else {
                    componentFactory.context.container.registry
                }).get(ProductsRepository::class) as ProductsRepository
                val shopService = (if (componentFactory is DestinationProvider) {
                    componentFactory.getDestination()
                } else {
                    componentFactory.context.container.registry
                }).get(ShopService::class) as ShopService
                val errorHandler = (if (componentFactory is DestinationProvider) {
                    componentFactory.getDestination()
                } else {
                    componentFactory.context.container.registry
                }).get(ErrorHandler::class) as ErrorHandler
                val favoriteJobLauncher = (if (componentFactory is DestinationProvider) {
                    componentFactory.getDestination()
                } else {
                    componentFactory.context.container.registry
                }).get(FavoriteJobLauncher::class) as FavoriteJobLauncher
                val brandsRepository = (if (componentFactory is DestinationProvider) {
                    componentFactory.getDestination()
                } else {
                    componentFactory.context.container.registry
                }).get(BrandsRepository::class) as BrandsRepository
                // RealShopInShopAllProductsComponent takes brandsRepository last, after
                // favoriteJobLauncher.
                return BrandDetailsComponent.Child.AllProducts(
                    RealShopInShopAllProductsComponent(
                        componentContext,
                        brandCode3,
                        category2,
                        onOutput3,
                        productsRepository,
                        shopService,
                        errorHandler,
                        favoriteJobLauncher,
                        brandsRepository,
                    )
                )
            }

            is RealBrandDetailsComponent.ChildConfig.Landing -> {
                // Landing uses the config's id in place of a category.
                val brandCode4 = config.brandCode
                val id = config.id
                val onOutput4 = LandingOutputHandler(component)
                // Landing needs only three dependencies and gets no ShopService or
                // FavoriteJobLauncher.
                val productsRepository = (if (componentFactory is DestinationProvider) {
                    componentFactory.getDestination()
                } else {
                    componentFactory.context.container.registry
                }).get(ProductsRepository::class) as ProductsRepository
                val errorHandler = (if (componentFactory is DestinationProvider) {
                    componentFactory.getDestination()
                } else {
                    componentFactory.context.container.registry
                }).get(ErrorHandler::class) as ErrorHandler
                val brandsRepository = (if (componentFactory is DestinationProvider) {
                    componentFactory.getDestination()
                } else {
                    componentFactory.context.container.registry
                }).get(BrandsRepository::class) as BrandsRepository
                // The landing child is a BrandDetailsComponentImpl, and its outputs arrive through
                // LandingOutputHandler.
                return BrandDetailsComponent.Child.Landing(
                    BrandDetailsComponentImpl(
                        componentContext,
                        brandCode4,
                        id,
                        onOutput4,
                        productsRepository,
                        errorHandler,
                        brandsRepository,
                    )
                )
            }

            else -> throw NoWhenBranchMatchedException()
        }
    }
}
