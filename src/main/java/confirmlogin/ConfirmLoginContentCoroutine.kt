/*
 * Feeds captcha events from the bridge held in the state into the view model's event collector.
 */
package confirmlogin

import androidx.compose.runtime.MutableState
import captcha.verification.CaptchaWebBridge
import kotlinx.coroutines.CoroutineScope

class ConfirmLoginContentCoroutine(
    private val state: MutableState<CaptchaWebBridge>,
    private val viewModel: ConfirmLoginViewModel,
) {
    suspend operator fun CoroutineScope.invoke() {
        // The bridge is read once, when collection starts, and this call suspends for as long as
        // that flow runs.
        state.value.captchaEvents.collect(ConfirmLoginEventCollector(viewModel))
    }
}
