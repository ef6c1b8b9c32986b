/*
 * Builds the catalog tab's component by resolving three services from the Koin container and
 * passing this factory along with them.
 */
package com.valnodor.mobileapp.features.catalog

import app.deeplink.DeepLinkParser
import app.di8.ComponentFactory
import app.errors.ErrorHandler
import app.external.ExternalAppService
import com.arkivanov.decompose.ComponentContext
import com.valnodor.mobileapp.features.catalog.presentation.CatalogComponent
import com.valnodor.mobileapp.features.catalog.presentation.RealCatalogComponent
import org.koin.core.component.get

internal fun ComponentFactory.createCatalogComponent(
    componentContext: ComponentContext,
    onOutput: (CatalogComponent.Request) -> Unit,
): CatalogComponent {
    // Explicit local types pick the binding that each get() resolves.
    val weblinkParser: DeepLinkParser = get()
    val externalAppService: ExternalAppService = get()
    val errorHandler: ErrorHandler = get()
    // The factory itself is passed third, right after the output handler.
    return RealCatalogComponent(componentContext, onOutput, this, weblinkParser, externalAppService, errorHandler)
}
