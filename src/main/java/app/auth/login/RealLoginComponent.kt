/*
 * Drives the phone login screen. A ten-character input reduced to digits feeds a form validator.
 * Once a captcha token arrives, the entered number, prefixed with 7, goes to the repository to
 * request a confirmation code. A sent code is passed on as an output event carrying the
 * user-exists flag and the resend timeout, while a send error is shown through the dialog control.
 * Launched work runs in the component's lifecycle scope and goes through the error handler.
 */
package app.auth.login

import app.dialog.StandardDialogData
import app.ui.dialogControl
import captcha.verification.ConfirmationCodeEnterConfig
import captcha.verification.SendCodeResult
import app.auth.AuthRepository
import confirmlogin.toDialog
import com.arkivanov.decompose.ComponentContext
import com.valnodor.mobileapp.features.auth.presentation.LoginOutputHandler
import app.ui.DialogControl
import catalog2.Phone
import app.errors.ErrorHandler
import app.errors.safeLaunchWithDefaults
import ru.mobileup.kmm_form_validation.control.InputControl
import ru.mobileup.kmm_form_validation.options.ImeAction
import ru.mobileup.kmm_form_validation.options.KeyboardOptions
import ru.mobileup.kmm_form_validation.options.KeyboardType
import formvalidation.FormValidator
import formvalidation.formValidator
import kotlinx.coroutines.flow.MutableStateFlow
import app.ui.utils.withProgress
import app.ui.utils.lifecycleCoroutineScope

class RealLoginComponent(
    componentContext: ComponentContext,
    private val onOutput: LoginOutputHandler,
    private val errorHandler: ErrorHandler,
    private val authRepository: AuthRepository
) : LoginComponent, ComponentContext by componentContext {
    override val isSubmitEnabled: MutableStateFlow<Boolean> = MutableStateFlow(false)

    override val isLoading: MutableStateFlow<Boolean> = MutableStateFlow(false)
    /**
     * onSubmit only validates and stores the result in isLoading; it starts no request itself.
     */
    override fun onSubmit() {
        val isReady = formState.validate().isValid
        isLoading.value = isReady
    }
    /**
     * LoginTextHelper(0) serves only as a TextTransformation here, so its digit filter applies to
     * this input.
     */
    override val captchaState: InputControl = InputControl(
        coroutineScope = lifecycleCoroutineScope(this),
        maxLength = 10,
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Phone,
            imeAction = ImeAction.Done
        ),
        textTransformation = LoginTextHelper(0)
    )

    /**
     * formState must be initialised after captchaState, since the builder reads it;
     * ShowPhoneInputError.ACTION requires exactly 10 characters.
     */
    private val formState: FormValidator = formValidator(lifecycleCoroutineScope(this)) {
        input(captchaState, ShowPhoneInputError.ACTION)
    }

    override fun onCaptchaPassed(token: String) {
        // For example, the input "1234567890" becomes "71234567890".
        val phone = Phone("7" + captchaState.value.value)
        val scope = lifecycleCoroutineScope(this)
        scope.safeLaunchWithDefaults(
            errorHandler = errorHandler
        ) {
            withProgress(isSubmitEnabled) {
                when (val result = authRepository.requestConfirmationCode(phone.value, token)) {
                    is SendCodeResult.CodeSent -> onOutput.invoke(
                        LoginComponent.LoginEvent.ConfirmationCodeSent(
                            result.userExists,
                            ConfirmationCodeEnterConfig(
                                phone,
                                result.resendTimeoutSeconds,
                            )
                        ),
                    )

                    is SendCodeResult.SendCodeError -> {
                        // The error becomes dialog data whose dismiss action closes the same
                        // dialog control.
                        uiEffects.setResult(result.toDialog { uiEffects.dismiss() })
                    }
                }
            }
        }
    }

    override val uiEffects: DialogControl<StandardDialogData, StandardDialogData> =
        dialogControl("errorDialogControl") { data: StandardDialogData, _, _ -> data }

    override fun onStart() {
        // Clears any stored error before emitting AuthCanceled to the output handler.
        errorHandler.errorState.value = null
        onOutput.invoke(LoginComponent.LoginEvent.AuthCanceled)
    }

    override fun setLoading(isLoading: Boolean) {
        this.isLoading.value = isLoading
    }
}
