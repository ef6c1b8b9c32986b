package com.valnodor.mobileapp.features.catalog

import app.analytics.AnalyticsTracker
import app.deeplink.DeepLinkParser
import app.di8.ComponentFactory
import app.errors.ErrorHandler
import com.arkivanov.decompose.ComponentContext
import com.valnodor.mobileapp.features.catalog.presentation.CatalogComponent
import com.valnodor.mobileapp.features.catalog.presentation.RealCatalogComponent
import org.koin.core.component.get

internal fun ComponentFactory.createCatalogComponent(
    componentContext: ComponentContext,
    onOutput: (CatalogComponent.Request) -> Unit,
): CatalogComponent {
    val weblinkParser: DeepLinkParser = get()
    val analyticsTracker: AnalyticsTracker = get()
    val errorHandler: ErrorHandler = get()
    return RealCatalogComponent(componentContext, onOutput, this, weblinkParser, analyticsTracker, errorHandler)
}
