/*
 * Declares the state and actions that the confirm-login screen works against: observable flags as
 * state flows, controls for the code input and the error dialog, and calls for login,
 * confirmation, dialogs and agreements.
 */
package confirmlogin

import pages.PageKey
import auth.sms.SmsRetrieveResult
import app.dialog.StandardDialogData
import app.ui.DialogControl
import ru.mobileup.kmm_form_validation.control.InputControl
import captcha.verification.ConfirmationCodeEnterConfig
import kotlinx.coroutines.flow.StateFlow

interface ConfirmLoginViewModel {

    /**
     * Outcomes the screen can report: login confirmed together with whether the user exists,
     * authorization canceled, or a help page requested.
     */
    sealed interface ConfirmLoginEvent {

        data class LoginConfirmed(val isUserExists: Boolean) : ConfirmLoginEvent

        data object AuthCanceled : ConfirmLoginEvent

        data class HelpInfoRequested(val page: PageKey) : ConfirmLoginEvent
    }
    val confirmationCodeEnterConfig: ConfirmationCodeEnterConfig
    val isCaptchaEnabled: Boolean
    val codeInput: InputControl
    val isLoading: StateFlow<Boolean>
    val isResendInProgress: StateFlow<Boolean>
    val isLoginButtonEnabled: StateFlow<Boolean>
    val isResendAvailable: StateFlow<Boolean>
    val isNewsSubscriptionChecked: StateFlow<Boolean>
    val errorDialogControl: DialogControl<StandardDialogData, StandardDialogData>
    /**
     * ReceiverDelegate kind 0 forwards SMS retrieval results to this method.
     */
    fun onSmsRetrieveResult(result: SmsRetrieveResult)
    val resendCountdown: StateFlow<Int>
    fun login()
    fun confirm()
    fun showDialog()
    fun onDialogVisibilityChange(visible: Boolean)
    fun onNewsSubscriptionCheckedChange(checked: Boolean)
    fun onPhoneClick(phone: String)
    fun onCaptchaPassed(token: String)

    fun openAgreement(page: PageKey)

    val isDialogVisible: StateFlow<Boolean>
}
