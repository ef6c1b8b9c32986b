/*
 * Builds the beauty services screen component from collaborators pulled out of the factory's Koin
 * container, together with the caller's context and output callback.
 */
package catalog.di

import app.beauty2.BeautyServicesComponent
import app.beauty2.RealBeautyServicesComponent
import app.deeplink.DeepLinkParser
import app.di8.ComponentFactory
import app.errors.ErrorHandler
import app.external.ExternalAppService
import com.arkivanov.decompose.ComponentContext
import org.koin.core.component.get

fun createBeautyServicesComponent(
    injectorOwner: ComponentFactory,
    componentContext: ComponentContext,
    output: (BeautyServicesComponent.Event) -> Unit
): RealBeautyServicesComponent {
    // The factory passed on is whatever ComponentFactory the container resolves by type, not
    // injectorOwner itself.
    val factory = injectorOwner.get<ComponentFactory>()

    // Each get fails at once if its type has no definition in the container, so no component is
    // built with a missing dependency.
    val deepLinkParser = injectorOwner.get<DeepLinkParser>()
    val errorHandler: ErrorHandler = injectorOwner.get()
    val externalAppService: ExternalAppService = injectorOwner.get()

    return RealBeautyServicesComponent(
        componentContext,
        output,
        factory,
        deepLinkParser,
        errorHandler,
        externalAppService,
    )
}
