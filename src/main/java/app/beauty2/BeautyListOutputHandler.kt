/*
 * Routes each output of the beauty list screen. Details and registration requests push a new child
 * configuration onto the receiver's stack, so navigation stays inside this component. Category,
 * find-shop and search requests are passed up through receiver.onOutput as BeautyServicesComponent
 * events for a parent to handle.
 */
package app.beauty2

import app.beauty.component.BeautyListComponent
import app.beauty2.RealBeautyServicesComponent.ChildConfig
import app.ui.utils.pushConfiguration

internal class BeautyListOutputHandler(
    private val receiver: RealBeautyServicesComponent,
) : (BeautyListComponent.Output) -> Unit {
    override fun invoke(request: BeautyListComponent.Output) {
        when (request) {
            is BeautyListComponent.Output.BeautyDetailsRequested -> {
                // The item id is carried in the configuration, and the child factory uses it to
                // build the details screen.
                receiver.stack.pushConfiguration(
                    configuration = ChildConfig.Details(
                        itemId = request.id
                    )
                )
            }
            is BeautyListComponent.Output.CategoryRequested -> {
                val categoryCode = request.categoryCode
                // The category code is forwarded unchanged in the event.
                receiver.onOutput(BeautyServicesComponent.Event.CategoryRequested(categoryCode = categoryCode))
            }
            BeautyListComponent.Output.FindShopRequested -> {
                receiver.onOutput(BeautyServicesComponent.Event.FindShopRequested)
            }
            is BeautyListComponent.Output.RegistrationRequested -> {
                val stringifiedUrl = request.stringifiedUrl
                receiver.stack.pushConfiguration(
                    configuration = ChildConfig.RegistrationConfig(
                        url = stringifiedUrl
                    )
                )
            }
            // Search is not handled here. It is reported upward as a catalog search event.
            BeautyListComponent.Output.SearchRequested -> {
                receiver.onOutput(BeautyServicesComponent.Event.CatalogSearchRequested)
            }
        }
    }
}
