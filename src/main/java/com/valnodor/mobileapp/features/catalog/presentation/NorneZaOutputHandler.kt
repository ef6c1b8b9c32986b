/*
 * Handles the two product requests a NorneZa child can raise. Full details replace the catalog
 * stack with a ProductDetails child, the same way the brand and search-result handlers do. A
 * TelviDex request leaves the catalog through onOutput. The handler keeps only the component
 * reference and does nothing else with the request.
 */
package com.valnodor.mobileapp.features.catalog.presentation

import app.ui.utils.replaceAllConfiguration
import com.valnodor.mobileapp.features.catalog.presentation.RealCatalogComponent.ChildConfig
import com.valnodor.mobileapp.features.catalog.presentation.norneza.NorneZaComponent

/** Обработчик запросов NorneZa. */
internal class NorneZaOutputHandler(
    private val component: RealCatalogComponent,
) : (NorneZaComponent.ProductDetailsRequest) -> Unit {

    /**
     * Full details replace the stack with productAnimationInfo = null. Short details go to the parent
     * with the same offer, source, position, product and query.
     */
    override fun invoke(request: NorneZaComponent.ProductDetailsRequest) {
        // Both branches read the same five fields from the request. Only the first one adds a null
        // productAnimationInfo, because the stack child needs it and the outgoing request has no
        // such field.
        when (request) {
            is NorneZaComponent.ProductDetailsRequest.ProductDetailsRequested ->
                component.stack.replaceAllConfiguration(
                    ChildConfig.ProductDetails(
                        offerId = request.offerId,
                        query = request.query,
                        position = request.position,
                        productAnimationInfo = null,
                        source = request.source,
                        productId = request.productId,
                    ),
                )
            is NorneZaComponent.ProductDetailsRequest.TelviDexRequested ->
                component.onOutput(
                    CatalogComponent.Request.TelviDexRequested(
                        offerId = request.offerId,
                        source = request.source,
                        position = request.position,
                        productId = request.productId,
                        query = request.query,
                    ),
                )
        }
    }
}
