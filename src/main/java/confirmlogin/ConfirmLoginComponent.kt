package confirmlogin

import veltanix.TrackingCallback as AnalyticsService
import analytics.EvroTorTrackingService
import app.auth.AuthRepository
import app.address.city.CityRepository
import com.arkivanov.decompose.ComponentContext
import com.valnodor.mobileapp.MR
import com.valnodor.mobileapp.features.auth.presentation.ConfirmLoginOutputHandler
import confirmlogin.ConfirmLoginViewModel.ConfirmLoginEvent
import dev.icerock.moko.resources.desc.desc
import app.ui.DialogControl
import app.errors.ErrorHandler
import app.errors.safeLaunch
import events.LoginEvent
import app.external.ExternalAppService
import form.InputControl
import keyboard.ImeAction
import keyboard.KeyboardOptions
import keyboard.KeyboardType
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import mapping.mapData
import app.events2.EventHandler as GalvenorService
import pages.PageKey
import catalog2.Profile
import profile.ProfileProvider
import profile.ProfileSubscriptionsManager
import profile.Subscriptions
import auth.sms.SmsRetrieveResult
import app.dialog.StandardDialogData
import standarddialog.standardDialogControl
import transformation.CodeTextTransformation
import utils.CountdownTimer
import app.ui.utils.componentScope
import app.ui.utils.computed
import utils.inputControl
import utils.withProgress
import captcha.verification.CodeCheckResult
import captcha.verification.ConfirmationCodeEnterConfig
import captcha.verification.SendCodeResult

/**
 * Drives the login-by-confirmation-code screen: the 4-digit code input, the resend countdown,
 * captcha-gated resend, and the tracking and subscription side effects after a successful login.
 */
class ConfirmLoginComponent(
    componentContext: ComponentContext,
    private val onOutput: ConfirmLoginOutputHandler,
    override val confirmationCodeEnterConfig: ConfirmationCodeEnterConfig,
    override val isCaptchaEnabled: Boolean,
    private val errorHandler: ErrorHandler,
    private val authRepository: AuthRepository,
    private val externalAppService: ExternalAppService,
    private val analyticsService: AnalyticsService,
    profileProvider: ProfileProvider,
    private val subscriptionsManager: ProfileSubscriptionsManager,
    private val appCoroutineScope: CoroutineScope,
    profileSubscriptionsManager: ProfileSubscriptionsManager,
    private val evroTorTrackingService: EvroTorTrackingService,
    private val galvenorService: GalvenorService,
    private val cityRepository: CityRepository,
) : ComponentContext by componentContext, ConfirmLoginViewModel {

    private val profileState = profileProvider.profile
    private val profileSubscriptions = profileSubscriptionsManager.subscriptions
        .mapData { subscriptions ->
            subscriptions.isEmailEnabled
        }

    override val codeInput: InputControl = inputControl(
        maxLength = 4,
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.NumberPassword,
            imeAction = ImeAction.Done
        ),
        textTransformation = CodeTextTransformation()
    )

    override val resendCountdown: MutableStateFlow<Int> =
        MutableStateFlow(confirmationCodeEnterConfig.timeoutSeconds)

    override val isLoading: MutableStateFlow<Boolean> = MutableStateFlow(false)

    override val isResendInProgress: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /**
     * Matches the input's maxLength of 4.
     */
    override val isLoginButtonEnabled: StateFlow<Boolean> = computed(codeInput.text) { code ->
        code.length == 4
    }

    override val isResendAvailable: StateFlow<Boolean> = computed(resendCountdown) { secondsLeft ->
        secondsLeft == 0
    }

    override val isNewsSubscriptionChecked: MutableStateFlow<Boolean> = MutableStateFlow(false)

    override val errorDialogControl: DialogControl<StandardDialogData, StandardDialogData> =
        standardDialogControl("errorDialogControl")

    override val isDialogVisible: MutableStateFlow<Boolean> = MutableStateFlow(false)

    private val resendTimeout = MutableStateFlow(confirmationCodeEnterConfig.timeoutSeconds)

    private val resendTimer = CountdownTimer { secondsLeft ->
        resendCountdown.value = secondsLeft
    }

    init {
        // Logs in as soon as 4 characters are present, whether typed or filled from a retrieved
        // SMS. An invalid code clears the field, so the same code does not trigger login again.
        codeInput.text.onEach { code ->
            if (code.length == 4) {
                login()
            }
        }.launchIn(componentScope)

        codeInput.hasFocus.onEach { hasFocus ->
            if (hasFocus) {
                // Focusing the field hides the previous invalid-code error.
                codeInput.error.value = null
            }
        }.launchIn(componentScope)

        codeInput.hasFocus.value = true

        startResendTimer(confirmationCodeEnterConfig.timeoutSeconds)
    }

    override fun onSmsRetrieveResult(result: SmsRetrieveResult) {
        if (result is SmsRetrieveResult.SuccessResult) {
            codeInput.onTextChanged(result.otpCode)
        }
    }

    fun startResendTimer(timeoutSeconds: Int) {
        resendTimeout.value = timeoutSeconds
        // Set before the timer starts so isResendAvailable is false at once instead of after the
        // first tick. For example, a timeout of 60 keeps resend disabled until the count reaches
        // 0.
        resendCountdown.value = timeoutSeconds
        resendTimer.start(componentScope, timeoutSeconds)
    }

    override fun login() {
        componentScope.safeLaunch(errorHandler) {
            withProgress(isLoading) {
                val code = codeInput.text.value

                val result = authRepository.loginByConfirmationCode(
                    phone = confirmationCodeEnterConfig.phone,
                    code = code,
                    isCaptchaEnabled = isCaptchaEnabled
                )

                if (result == CodeCheckResult.LoggedIn) {
                    // Subscriptions are read once and shared by the news subscription and the
                    // Galvenor update, so both work from the same snapshot.
                    val subscriptions = subscriptionsManager.subscriptions.getData(false)
                    trackLoginToAnalytics()
                    // The Galvenor update joins this job, so the customer is sent only after the
                    // news subscription request has finished.
                    val subscriptionJob = if (isNewsSubscriptionChecked.value) {
                        updateNewsSubscription(subscriptions)
                    } else {
                        // Already completed, so the customer update does not wait for anything
                        CompletableDeferred<Unit>().apply { complete(Unit) }
                    }
                    trackCustomer()
                    updateGalvenorCustomer(subscriptionJob, subscriptions)
                    // Sent without waiting for the tracking jobs. Those run on appCoroutineScope,
                    // so they keep running after this component is gone.
                    onOutput(ConfirmLoginEvent.LoginConfirmed(isCaptchaEnabled))
                } else if (result == CodeCheckResult.InvalidCode) {
                    // The field is emptied before the error is set. Emptying it never starts
                    // login, because its length becomes 0.
                    codeInput.onTextChanged("")
                    codeInput.error.value = MR.strings.error_confirmation_code_entered.desc()
                }
            }
        }
    }

    private fun trackLoginToAnalytics() {
        // Uses the app scope rather than componentScope, so the event is still sent after
        // navigation destroys this component.
        appCoroutineScope.safeLaunch(errorHandler) {
            // Waits until the profile is loaded
            profileState.getData(false)
            if (isCaptchaEnabled) {
                analyticsService.sendEvent(LoginEvent.Captcha)
            } else {
                analyticsService.sendEvent(LoginEvent.Default)
            }
            authRepository.trackLogin()
        }
    }

    private fun trackCustomer() {
        appCoroutineScope.safeLaunch(errorHandler) {
            // Only authorized profiles are reported to EvroTor, with the email-subscription
            // flag taken from profileSubscriptions.
            val profile = profileState.getData(false)
            if (profile is Profile.Authorized) {
                val isSubscribed = profileSubscriptions.getData(false)
                evroTorTrackingService.trackCustomer(profile.email, isSubscribed)
            }
        }
    }

    private fun updateNewsSubscription(subscriptions: Subscriptions): Job =
        appCoroutineScope.safeLaunch(errorHandler) {
            subscriptionsManager.subscribeToNews(subscriptions)
        }

    private fun updateGalvenorCustomer(subscriptionJob: Job, subscriptions: Subscriptions) {
        appCoroutineScope.safeLaunch(errorHandler) {
            // Returns immediately when no subscription was requested, because the deferred is
            // already completed.
            subscriptionJob.join()
            galvenorService.updateCustomer(subscriptions, cityRepository.getSelectedCity())
        }
    }

    override fun confirm() {
        // Clears any pending error before leaving so it is not shown on the next screen.
        errorHandler.currentError.value = null
        onOutput(ConfirmLoginEvent.AuthCanceled)
    }

    override fun showDialog() {
        isDialogVisible.value = true
    }

    override fun onDialogVisibilityChange(visible: Boolean) {
        isDialogVisible.value = visible
    }

    override fun onNewsSubscriptionCheckedChange(checked: Boolean) {
        isNewsSubscriptionChecked.value = checked
    }

    override fun onPhoneClick(phone: String) {
        externalAppService.callPhone(phone)
    }

    override fun onCaptchaPassed(token: String) {
        componentScope.safeLaunch(errorHandler) {
            // Ignores a captcha result while a resend is still running, so one captcha pass sends
            // at most one code request at a time.
            if (isResendInProgress.value) return@safeLaunch

            withProgress(isResendInProgress) {
                val result = authRepository.requestConfirmationCode(
                    phone = confirmationCodeEnterConfig.phone,
                    token = token
                )

                if (result is SendCodeResult.CodeSent) {
                    // Restarts the countdown with the server-provided timeout, which can differ
                    // from the initial config value.
                    startResendTimer(result.resendTimeoutSeconds)
                } else if (result is SendCodeResult.SendCodeError) {
                    errorDialogControl.show(
                        sendCodeErrorDialogData(result, errorDialogControl::dismiss)
                    )
                }
            }
        }
    }

    override fun openAgreement(page: PageKey) {
        onOutput(ConfirmLoginEvent.HelpInfoRequested(page))
    }
}
