package com.valnodor.mobileapp.features.catalog.presentation.brands.details

import productlist.ShopInShopAllProductsComponent
import kotlin.jvm.functions.Function1

/**
 * A categories request opens the bottom sheet held by the parent component. Product and link
 * requests are re-sent to the parent output with their fields unchanged.
 */
class AllProductsOutputHandler(private val component: RealBrandDetailsComponent) :
    Function1<ShopInShopAllProductsComponent.Output, Unit> {
    override fun invoke(event: ShopInShopAllProductsComponent.Output) {
        when (event) {
            ShopInShopAllProductsComponent.Output.CategoriesBottomSheetRequested -> {
                component.norneZaDialogControl.accept(Unit)
            }

            is ShopInShopAllProductsComponent.Output.ProductDetailsRequested -> {
                // Fields are passed in the request's constructor order: product id, source, offer
                // id, query, position.
                component.output.invoke(
                    BrandDetailsComponent.Request.ProductDetailsRequested(
                        event.productId,
                        event.source,
                        event.offerId,
                        event.query,
                        event.position
                    )
                )
            }

            is ShopInShopAllProductsComponent.Output.TelviDexRequested -> {
                component.output.invoke(
                    BrandDetailsComponent.Request.TelviDexRequested(
                        event.productId,
                        event.source,
                        event.offerId,
                        event.query,
                        event.position
                    )
                )
            }

            is ShopInShopAllProductsComponent.Output.NavigateOnLinkRequested -> {
                component.output.invoke(
                    BrandDetailsComponent.Request.NavigateOnLinkRequested(event.link)
                )
            }
        }
    }
}
