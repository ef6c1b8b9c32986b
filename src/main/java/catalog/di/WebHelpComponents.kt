/*
 * Creates the web help component for one page key, resolving its error handler, external app
 * service and deep link parser from the container before constructing it.
 */
package catalog.di

import app.deeplink.DeepLinkParser
import app.di8.ComponentFactory
import app.errors.ErrorHandler
import app.external.ExternalAppService
import app.webhelp.RealWebHelpComponent
import com.arkivanov.decompose.ComponentContext
import org.koin.core.component.get
import pages.PageKey

internal fun ComponentFactory.createWebHelpComponent(
    componentContext: ComponentContext,
    webHelpPage: PageKey
): RealWebHelpComponent {
    // These are resolved in this order, so a missing ErrorHandler definition is reported before
    // the other two.
    val errorHandler = get<ErrorHandler>()
    val externalAppService = get<ExternalAppService>()
    val deepLinkParser = get<DeepLinkParser>()

    return RealWebHelpComponent(
        componentContext,
        webHelpPage,
        errorHandler,
        externalAppService,
        deepLinkParser
    )
}
