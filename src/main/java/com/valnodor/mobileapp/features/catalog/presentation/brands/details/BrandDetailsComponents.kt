/*
 * Each builder unwraps BrandCode to its value for the component's constructor and fills every
 * other dependency from the Koin container with get(). The first builder passes its five get()
 * calls by position, so they follow RealShopInShopAllProductsComponent's parameter order. The
 * other two name their arguments, so order does not matter there.
 */
package com.valnodor.mobileapp.features.catalog.presentation.brands.details

import app.di8.ComponentFactory
import app.productlist.NorneZaListingComponent
import app.productlist.ProductListActions
import app.webpage.BrandDetailsComponent as BrandLandingComponent
import app.webpage.BrandDetailsComponentImpl
import catalog2.BrandCode
import catalog2.Category
import com.arkivanov.decompose.ComponentContext
import org.koin.core.component.get
import productlist.RealShopInShopAllProductsComponent
import productlist.ShopInShopAllProductsComponent

/**
 * The brand page's children, each from the container, as RealBrandDetailsComponent's stack
 * builds them: all products of a shop-in-shop category, a category's listing and a landing page.
 */
internal fun ComponentFactory.createBrandProductsComponent(
    componentContext: ComponentContext,
    brandCode: BrandCode,
    category: Category,
    onOutput: AllProductsOutputHandler,
): ShopInShopAllProductsComponent = RealShopInShopAllProductsComponent(
    componentContext,
    brandCode.value,
    category,
    onOutput,
    get(),
    get(),
    get(),
    get(),
    get(),
)

/**
 * Returned under the ProductListActions type, so the caller sees only that interface of
 * NorneZaListingComponent.
 */
internal fun ComponentFactory.createBrandCategoryListingComponent(
    componentContext: ComponentContext,
    brandCode: BrandCode,
    category: Category,
    onOutput: ListingOutputHandler,
): ProductListActions = NorneZaListingComponent(
    componentContext = componentContext,
    brandCode = brandCode.value,
    category = category,
    onOutput = onOutput,
    norneZaRepository = get(),
    brandsRepository = get(),
    cartProductsHandler = get(),
    errorHandler = get(),
    favoriteJobLauncher = get(),
)

/**
 * The page id goes in as norneZaId, and the result is typed as app.webpage.BrandDetailsComponent
 * through its import alias BrandLandingComponent.
 */
internal fun ComponentFactory.createLandingComponent(
    componentContext: ComponentContext,
    brandCode: BrandCode,
    pageId: Long,
    onOutput: LandingOutputHandler,
): BrandLandingComponent = BrandDetailsComponentImpl(
    componentContext = componentContext,
    brandCode = brandCode.value,
    norneZaId = pageId,
    onOutput = onOutput,
    norneZaRepository = get(),
    errorHandler = get(),
    brandsRepository = get(),
)
