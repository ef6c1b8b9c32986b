/*
 * Turns each BrandsComponent output into either a change of the catalog's child stack or a call on
 * RealCatalogComponent. An instance is passed wherever a (BrandsComponent.Output) -> Unit callback
 * is expected, and the handler keeps no state beyond the component reference. Product details,
 * search and NorneZa change the stack. TelviDex requests and links are handed back to the
 * component instead.
 */
package com.valnodor.mobileapp.features.catalog.presentation

import com.arkivanov.decompose.router.stack.replaceAll
import app.ui.utils.replaceAllConfiguration
import com.valnodor.mobileapp.features.catalog.presentation.RealCatalogComponent.ChildConfig
import com.valnodor.mobileapp.features.catalog.presentation.brands.BrandsComponent

/** Обработчик событий BrandsComponent (дочерний окна Brands). */
internal class BrandsEventHandler(
    private val component: RealCatalogComponent,
) : (BrandsComponent.Output) -> Unit {

    /**
     * Products opened from brands always get productAnimationInfo = null, because this output carries
     * none.
     */
    override fun invoke(output: BrandsComponent.Output) {
        // The stack is fetched from the component on every call rather than stored, so the handler
        // keeps no copy of it.
        val stack = component.stack
        // Search is built as Main followed by Search through replaceAll, so Main stays below it.
        // The other destinations use replaceAllConfiguration.
        when (output) {
            is BrandsComponent.Output.ProductDetailsRequested -> stack.replaceAllConfiguration(
                ChildConfig.ProductDetails(
                    offerId = output.offerId,
                    query = output.query,
                    position = output.position,
                    productId = output.productId,
                    productAnimationInfo = null,
                    source = output.source,
                ),
            )
            is BrandsComponent.Output.TelviDexRequested -> {
                // TelviDex is not a catalog child. The request leaves through onOutput as a
                // CatalogComponent.Request, with offerId, source, position, productId and query
                // copied field for field.
                component.onOutput(
                    CatalogComponent.Request.TelviDexRequested(
                        offerId = output.offerId,
                        source = output.source,
                        position = output.position,
                        productId = output.productId,
                        query = output.query,
                    ),
                )
            }
            is BrandsComponent.Output.NavigateOnLinkRequested -> component.openWeblink(output.link)
            is BrandsComponent.Output.SearchRequested -> stack.replaceAll(ChildConfig.Main, ChildConfig.Search)
            is BrandsComponent.Output.NorneZaDiorRequested -> stack.replaceAllConfiguration(ChildConfig.NorneZa)
        }
    }
}
