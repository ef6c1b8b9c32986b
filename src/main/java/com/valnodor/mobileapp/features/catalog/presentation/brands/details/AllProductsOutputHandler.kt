/*
 * Turns outputs of the brand's all-products child into outputs of the brand details component.
 * ChildComponentFactory builds one handler per AllProducts child and passes it into
 * RealShopInShopAllProductsComponent, and the handler keeps only a reference to the parent
 * RealBrandDetailsComponent. A bottom sheet request goes to the parent's bottom sheet control,
 * while product details, TelviDex and link requests are rebuilt as BrandDetailsComponent.Output
 * values with the same fields and handed to the parent's onRequested.
 */
package com.valnodor.mobileapp.features.catalog.presentation.brands.details

import productlist.ShopInShopAllProductsComponent
import kotlin.jvm.functions.Function1

class AllProductsOutputHandler(private val component: RealBrandDetailsComponent) :
    Function1<ShopInShopAllProductsComponent.Output, Unit> {
    override fun invoke(event: ShopInShopAllProductsComponent.Output) {
        when (event) {
            ShopInShopAllProductsComponent.Output.CategoriesBottomSheetRequested -> {
                // The request carries no data, so the control is given Unit.
                component.norneZaBottomSheetDialogControl.setResult(Unit)
            }

            is ShopInShopAllProductsComponent.Output.ProductDetailsRequested -> {
                // Fields are passed in the request's constructor order: offer id, product id,
                // query, source, position.
                component.onRequested(
                    BrandDetailsComponent.Output.ProductDetailsRequested(
                        event.offerId,
                        event.productId,
                        event.query,
                        event.source,
                        event.position
                    )
                )
            }

            is ShopInShopAllProductsComponent.Output.TelviDexRequested -> {
                // Mirrors the product details branch: the same five fields go into the TelviDex
                // request in the same order.
                component.onRequested(
                    BrandDetailsComponent.Output.TelviDexRequested(
                        event.offerId,
                        event.productId,
                        event.query,
                        event.source,
                        event.position
                    )
                )
            }

            is ShopInShopAllProductsComponent.Output.NavigateOnLinkRequested -> {
                component.onRequested(
                    BrandDetailsComponent.Output.NavigateOnLinkRequested(event.link)
                )
            }
        }
    }
}
