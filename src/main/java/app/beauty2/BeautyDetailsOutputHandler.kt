package app.beauty2

import app.beauty2.RealBeautyServicesComponent.ChildConfig
import app.ui.entry.BeautyDetailsComponent
import app.ui.utils.pushConfiguration

/**
 * The details screen has one output, which opens registration on the same stack as the list and
 * details screens.
 */
internal class BeautyDetailsOutputHandler(
    private val receiver: RealBeautyServicesComponent,
) : (BeautyDetailsComponent.Output) -> Unit {
    override fun invoke(request: BeautyDetailsComponent.Output) {
        when (request) {
            is BeautyDetailsComponent.Output.RegistrationRequested -> {
                val stringifiedUrl = request.stringifiedUrl
                pushConfiguration(
                    stack = receiver.stack,
                    configuration = ChildConfig.RegistrationConfig(
                        url = stringifiedUrl
                    )
                )
            }
        }
    }
}
