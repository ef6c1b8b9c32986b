/*
 * Turns an auth request from the details screen into navigation: a registration request carrying a
 * URL pushes a registration child onto the receiver's stack, and one without a URL is ignored.
 */
package app.beauty2

import app.beauty2.RealBeautyServicesComponent.ChildConfig
import app.ui.entry.AuthRoute
import app.ui.utils.pushConfiguration

internal class BeautyDetailsOutputHandler(
    private val receiver: RealBeautyServicesComponent,
) : (AuthRoute.AuthRequest) -> Unit {
    override fun invoke(request: AuthRoute.AuthRequest) {
        when (request) {
            is AuthRoute.AuthRequest.RegistrationRequested -> {
                // A null URL ends handling here, so no registration screen is opened and nothing
                // is reported.
                val stringifiedUrl = request.url ?: return
                receiver.stack.pushConfiguration(
                    configuration = ChildConfig.RegistrationConfig(
                        url = stringifiedUrl
                    )
                )
            }
        }
    }
}
