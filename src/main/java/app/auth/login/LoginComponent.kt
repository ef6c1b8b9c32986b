/*
 * Contract of the login screen: loading and submit flows, a dialog channel, the phone field's
 * input control, and callbacks for start, submit, loading changes and a passed captcha.
 */
package app.auth.login

import captcha.verification.ConfirmationCodeEnterConfig
import app.ui.DialogControl
import app.dialog.StandardDialogData
import ru.mobileup.kmm_form_validation.control.InputControl
import kotlinx.coroutines.flow.StateFlow

interface LoginComponent {
    val uiEffects: DialogControl<StandardDialogData, StandardDialogData>
    val isLoading: StateFlow<Boolean>
    val isSubmitEnabled: StateFlow<Boolean>
    fun onStart()
    fun onSubmit()
    fun setLoading(isLoading: Boolean)
    /**
     * Login outcomes: cancelled, or a code was sent, carrying whether the user exists and the
     * settings for code entry.
     */
    sealed interface LoginEvent {
        data object AuthCanceled : LoginEvent
        data class ConfirmationCodeSent(
            val isUserExists: Boolean,
            val confirmationCodeEnterConfig: ConfirmationCodeEnterConfig
        ) : LoginEvent
    }

    val captchaState: InputControl
    fun onCaptchaPassed(token: String)
}
