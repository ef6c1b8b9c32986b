/*
 * Reacts to each new code string by clearing the input error; once exactly four characters are
 * typed, it drops focus and, with captcha enabled, starts confirm.
 */
package confirmlogin

import app.ui.utils.lifecycleCoroutineScope
import app.errors.safeLaunch
import kotlinx.coroutines.flow.FlowCollector

private class CodeInputCollector(
    private val component: ConfirmLoginComponent
): FlowCollector<String> {
    override suspend fun emit(value: String) {
        val error = component.codeInput.error
        error.value = null
        val isCodeComplete = value.length == 4
        if (isCodeComplete) {
            val hasFocus = component.codeInput.hasFocus
            hasFocus.value = false

            if (component.isCaptchaEnabled) {
                // confirm runs in the component's lifecycle scope, and its failures go to
                // errorHandler.
                component.lifecycleCoroutineScope().safeLaunch(component.errorHandler) {
                    component.confirm()
                }
            }
        }
    }
}
