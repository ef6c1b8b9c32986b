package confirmlogin

import pages.PageKey
import auth.sms.SmsRetrieveResult
import captcha.verification.CaptchaState
import form.CityInputControl
import captcha.verification.ConfirmationCodeEnterConfig
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import navigation.BottomSheetNavigation

/**
 * Contract for the confirm-login screen: state flows, user actions and the events the screen
 * emits.
 */
interface ConfirmLoginViewModel {

    sealed interface ConfirmLoginEvent {

        /**
         * Tells the caller whether the account already exists once the login is confirmed.
         */
        data class LoginConfirmed(val isUserExists: Boolean) : ConfirmLoginEvent

        data object AuthCanceled : ConfirmLoginEvent

        data class HelpInfoRequested(val page: PageKey) : ConfirmLoginEvent
    }
    fun clearState()
    val errorMessage: MutableStateFlow<*>
    val dialogState: MutableStateFlow<*>
    val screenState: CaptchaState
    fun retry()
    val isLoading: StateFlow<Boolean>
    val isSubmitting: StateFlow<Boolean>
    val navigation: BottomSheetNavigation<ConfirmationCodeEnterConfig, ConfirmationCodeEnterConfig>
    fun onTextChanged(text: String)
    fun onItemClick(result: SmsRetrieveResult)
    val resendCountdown: StateFlow<Int>
    fun confirm()
    fun showMessage(text: String)
    val userMessages: MutableStateFlow<*>

    fun setLoadingIndicator(visible: Boolean)

    val cityInput: CityInputControl

    fun openAgreement(page: PageKey)

    fun setPasswordVisible(visible: Boolean)

    val isDialogVisible: StateFlow<Boolean>

    /**
     * A plain Boolean, read fresh on each access rather than collected like the flows above.
     */
    val isSubmitEnabled: Boolean
}
