/*
 * Applies captcha events to the view model: a pass hides the loading indicator and then shows a
 * message with the token, and a visibility change sets the indicator to match. Other subtypes, if
 * any, have no effect.
 */
package confirmlogin

import captcha.verification.CaptchaEvent
import kotlinx.coroutines.flow.FlowCollector

class ConfirmLoginEventCollector(private val viewModel: ConfirmLoginViewModel): FlowCollector<CaptchaEvent> {
    override suspend fun emit(value: CaptchaEvent) {
        when (value) {
            is CaptchaEvent.CaptchaPassed -> {
                viewModel.setLoadingIndicator(false)
                viewModel.showMessage(value.token)
            }

            is CaptchaEvent.CaptchaVisibleChanged -> viewModel.setLoadingIndicator(value.isVisible)
        }
    }
}
