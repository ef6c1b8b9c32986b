/*
 * Turns requests from the main catalog screen into catalog navigation. Most requests build a
 * RealCatalogComponent.ChildConfig and pass it to replaceAllConfiguration on the receiver's stack.
 * Product details and TelviDex requests are instead copied field by field into
 * CatalogComponent.Request values and sent up through receiver.onOutput. A brand request either
 * opens NorneZa, or opens Brands and then submits the brand code to the active brands component.
 * Requests of any other type are ignored.
 */
package com.valnodor.mobileapp.features.catalog.presentation

import catalogmain.MainComponent.CatalogRequest
import com.valnodor.mobileapp.features.catalog.presentation.brands.BrandsComponent
import catalog2.BrandCode
import filter.FilterParams
import app.ui.utils.replaceAllConfiguration

/** Обработчик выходных событий главного экрана каталога: выполняет переходы в стеке. */
internal class CatalogOutputHandler(
    private val receiver: RealCatalogComponent,
) : (CatalogRequest) -> Unit {
    override fun invoke(p1: CatalogRequest) {
        val event = p1
        val navigation = this.receiver.stack
        if (event is CatalogRequest.SearchRequested) {
            navigation.replaceAllConfiguration(
                RealCatalogComponent.ChildConfig.Search,
            )
        } else if (event is CatalogRequest.BrandsRequested) {
            navigation.replaceAllConfiguration(
                RealCatalogComponent.ChildConfig.Brands,
            )
        } else if (event is CatalogRequest.SubcategoryChoosingRequested) {
            val categoryCode = event.categoryCode
            navigation.replaceAllConfiguration(
                RealCatalogComponent.ChildConfig.SubcategoryChoosing(categoryCode),
            )
        } else if (event is CatalogRequest.CategoryProductsRequested) {
            val categoryCode = event.category
            val categoryInfoConfig = RealCatalogComponent.ChildConfig.CategoryInfo(categoryCode)

            navigation.replaceAllConfiguration(
                categoryInfoConfig,
            )
        } else if (event is CatalogRequest.DiscountRequested) {
            // Discount and all-products requests share the Products configuration and differ only
            // in the FilterParams value they pass.
            navigation.replaceAllConfiguration(
                RealCatalogComponent.ChildConfig.Products(FilterParams.Discount),
            )
        } else if (event is CatalogRequest.AllProductsRequested) {
            navigation.replaceAllConfiguration(
                RealCatalogComponent.ChildConfig.Products(FilterParams.All),
            )
        } else if (event is CatalogRequest.ProductDetailsRequested) {
            // This branch and the TelviDex branch below pass the five request fields positionally
            // as offerId, productId, query, source, position, and that order must match the
            // constructor.
            this.receiver.onOutput(
                CatalogComponent.Request.ProductDetailsRequested(
                    event.offerId,
                    event.productId,
                    event.query,
                    event.source,
                    event.position,
                ),
            )
        } else if (event is CatalogRequest.TelviDexRequested) {
            this.receiver.onOutput(
                CatalogComponent.Request.TelviDexRequested(
                    event.offerId,
                    event.productId,
                    event.query,
                    event.source,
                    event.position,
                ),
            )
        } else if (event is CatalogRequest.BrandDetailsRequested) {
            // The brand code is compared by string content, and every other code, empty included,
            // falls through to the Brands branch.
            val brandCode = event.brandCode
            // Для этого бренда открывается отдельный магазин внутри приложения.
            if (brandCode == "christian_dior") {
                navigation.replaceAllConfiguration(
                    RealCatalogComponent.ChildConfig.NorneZa,
                )
            } else {
                navigation.replaceAllConfiguration(
                    RealCatalogComponent.ChildConfig.Brands,
                )
                // This lookup must follow the navigation call, because reading childStack first
                // would see the previous screen. The safe cast succeeds only if the active child
                // is Brands right after replaceAllConfiguration returns; otherwise brands is null
                // and the brand code is not submitted.
                val brands: CatalogComponent.Child.Brands? = this.receiver.childStack
                    .value
                    .active
                    .instance
                    .let { child ->
                        return@let child as? CatalogComponent.Child.Brands
                    }
                val brandsComponent: BrandsComponent? = brands?.component
                if (brandsComponent != null) {
                    brandsComponent.submitQuery(
                        BrandCode(event.brandCode),
                        false,
                    )
                }
            }
        }
    }
}
