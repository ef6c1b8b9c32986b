/*
 * Drives the step where a phone login is confirmed with a four-digit code, and exposes input,
 * loading, countdown and dialog state to the UI as flows. Entering the fourth digit, by typing or
 * from an SMS retrieve result, starts login. A LoggedIn result launches analytics, EvroTor
 * tracking, an optional news subscription and a Galvenor customer update on appCoroutineScope,
 * then emits LoginConfirmed. A new code is requested once a captcha token arrives, and a sent code
 * restarts the countdown that gates resending. isNewsSubscriptionChecked must be set before login
 * runs for the subscription to be sent.
 */
package confirmlogin

import veltanix.TrackingCallback as AnalyticsService
import veltanix.EvroTorTracker as EvroTorTrackingService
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
import ru.mobileup.kmm_form_validation.control.InputControl
import app.auth.login.LoginTextHelper
import app.norrovo.GalvenorClientEditing
import app.ui.dialogControl
import me.brabebex.replica.algebra.normal.map
import ru.mobileup.kmm_form_validation.options.ImeAction
import ru.mobileup.kmm_form_validation.options.KeyboardOptions
import ru.mobileup.kmm_form_validation.options.KeyboardType
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.events2.EventHandler as GalvenorService
import pages.PageKey
import catalog2.Profile
import profile.ProfileRepository as ProfileProvider
import profile.ProfileRepository as ProfileSubscriptionsManager
import catalog2.Subscription as Subscriptions
import auth.sms.SmsRetrieveResult
import app.dialog.StandardDialogData
import utils.CountdownTimer
import app.ui.utils.componentScope
import app.ui.utils.computed
import app.ui.utils.withProgress
import captcha.verification.CodeCheckResult
import captcha.verification.ConfirmationCodeEnterConfig
import captcha.verification.SendCodeResult

class ConfirmLoginComponent(
    componentContext: ComponentContext,
    private val onOutput: ConfirmLoginOutputHandler,
    override val confirmationCodeEnterConfig: ConfirmationCodeEnterConfig,
    override val isCaptchaEnabled: Boolean,
    internal val errorHandler: ErrorHandler,
    private val authRepository: AuthRepository,
    private val externalAppService: ExternalAppService,
    private val analyticsService: AnalyticsService,
    profileProvider: ProfileProvider,
    private val subscriptionsManager: ProfileSubscriptionsManager,
    private val appCoroutineScope: CoroutineScope,
    internal val profileSubscriptionsManager: ProfileSubscriptionsManager,
    private val evroTorTrackingService: EvroTorTrackingService,
    private val galvenorService: GalvenorService,
    private val cityRepository: CityRepository,
) : ComponentContext by componentContext, ConfirmLoginViewModel {

    private val profileState = profileProvider.flow
    /**
     * Narrowed to the email-subscription flag alone; trackCustomer reads it to report the customer
     * to EvroTor.
     */
    private val profileSubscriptions = profileSubscriptionsManager.flow2
        .map { subscriptions ->
            subscriptions.emailSubscription
        }

    /**
     * Four characters matches the length checks in isLoginButtonEnabled and in the auto-login in
     * init, so changing one without the others leaves a code that either submits early or never
     * submits.
     */
    override val codeInput: InputControl = InputControl(
        coroutineScope = componentScope,
        maxLength = 4,
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.NumberPassword,
            imeAction = ImeAction.Done
        ),
        textTransformation = LoginTextHelper(0)
    )

    /**
     * Starts at the configured timeout, so resending stays unavailable until the timer reports
     * zero.
     */
    override val resendCountdown: MutableStateFlow<Int> =
        MutableStateFlow(confirmationCodeEnterConfig.timeoutSeconds)

    override val isLoading: MutableStateFlow<Boolean> = MutableStateFlow(false)

    override val isResendInProgress: MutableStateFlow<Boolean> = MutableStateFlow(false)

    override val isLoginButtonEnabled: StateFlow<Boolean> = computed(codeInput.text) { code ->
        code.length == 4
    }

    /**
     * Example: with a timeout of 30, resending unlocks only once the timer callback writes 0 into
     * resendCountdown.
     */
    override val isResendAvailable: StateFlow<Boolean> = computed(resendCountdown) { secondsLeft ->
        secondsLeft == 0
    }

    override val isNewsSubscriptionChecked: MutableStateFlow<Boolean> = MutableStateFlow(false)

    override val errorDialogControl: DialogControl<StandardDialogData, StandardDialogData> =
        dialogControl("errorDialogControl") { data: StandardDialogData, _, _ -> data }

    override val isDialogVisible: MutableStateFlow<Boolean> = MutableStateFlow(false)

    private val resendTimeout = MutableStateFlow(confirmationCodeEnterConfig.timeoutSeconds)

    /**
     * Each callback pushes the seconds left into resendCountdown, and isResendAvailable is derived
     * from that value.
     */
    private val resendTimer = CountdownTimer { secondsLeft ->
        resendCountdown.value = secondsLeft
    }

    init {
        // Login fires on every change that leaves exactly four characters, so a pasted or
        // SMS-filled code submits without a button press. Clearing the text after an invalid code
        // does not trigger it again.
        codeInput.text.onEach { code ->
            if (code.length == 4) {
                login()
            }
        }.launchIn(componentScope)

        // Gaining focus wipes the invalid-code error, so the message set in login stays only until
        // the user returns to the field.
        codeInput.hasFocus.onEach { hasFocus ->
            if (hasFocus) {
                codeInput.error.value = null
            }
        }.launchIn(componentScope)

        // The field starts focused, which also runs the listener above and clears any earlier
        // error.
        codeInput.hasFocus.value = true

        startResendTimer(confirmationCodeEnterConfig.timeoutSeconds)
    }

    override fun onSmsRetrieveResult(result: SmsRetrieveResult) {
        if (result is SmsRetrieveResult.SuccessResult) {
            // Feeding the OTP through onTextChanged sends it into the same text flow, so a
            // four-character code triggers login from init.
            codeInput.onTextChanged(result.otpCode)
        }
    }

    /**
     * The countdown is set before the timer starts, so isResendAvailable turns false at once, even
     * if a previous countdown had already reached zero.
     */
    fun startResendTimer(timeoutSeconds: Int) {
        resendTimeout.value = timeoutSeconds
        resendCountdown.value = timeoutSeconds
        resendTimer.start(componentScope, timeoutSeconds)
    }

    override fun login() {
        componentScope.safeLaunch(errorHandler) {
            withProgress(isLoading) {
                val code = codeInput.text.value

                // The code is read once when the request starts. rememberMe takes
                // isCaptchaEnabled, the same flag later passed in LoginConfirmed.
                val result = authRepository.loginByConfirmationCode(
                    phoneNumber = confirmationCodeEnterConfig.phone.value,
                    confirmationCode = code,
                    rememberMe = isCaptchaEnabled
                )

                if (result == CodeCheckResult.LoggedIn) {
                    // Subscriptions are read once and shared by the news subscription and the
                    // Galvenor update, so both work from the same snapshot.
                    val subscriptions = subscriptionsManager.flow2.getData(false)
                    // These follow-up jobs run on appCoroutineScope rather than componentScope, so
                    // they are launched before onOutput hands control away and are not bound to
                    // this component's scope.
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
                    onOutput(ConfirmLoginEvent.LoginConfirmed(isCaptchaEnabled))
                } else if (result == CodeCheckResult.InvalidCode) {
                    // The text is cleared before the error is set so the user retypes from empty.
                    // An empty code cannot re-enter login through the text listener.
                    codeInput.onTextChanged("")
                    codeInput.error.value = MR.strings.error_confirmation_code_entered.desc()
                }
            }
        }
    }

    /**
     * Waits for the profile before sending the login event, choosing Captcha or Default by
     * isCaptchaEnabled, and then asks the repository to unify the cart.
     */
    private fun trackLoginToAnalytics() {
        appCoroutineScope.safeLaunch(errorHandler) {
            // Waits until the profile is loaded
            profileState.getData(false)
            if (isCaptchaEnabled) {
                analyticsService.handleEvent(LoginEvent.Captcha)
            } else {
                analyticsService.handleEvent(LoginEvent.Default)
            }
            authRepository.unificationCartRequest()
        }
    }

    /**
     * Runs independently of the Galvenor update and does not wait for the news subscription job.
     */
    private fun trackCustomer() {
        appCoroutineScope.safeLaunch(errorHandler) {
            // Only authorized profiles are reported to EvroTor, with the email-subscription
            // flag taken from profileSubscriptions.
            val profile = profileState.getData(false)
            if (profile is Profile.FullProfile) {
                val isSubscribed = profileSubscriptions.getData(false)
                evroTorTrackingService.trackCustomer(profile.userProfile, isSubscribed)
            }
        }
    }

    /**
     * Returns the launched job so updateGalvenorCustomer can wait on it. The shared snapshot is
     * sent with only emailSubscription switched on and its other fields kept.
     */
    private fun updateNewsSubscription(subscriptions: Subscriptions): Job =
        appCoroutineScope.safeLaunch(errorHandler) {
            subscriptionsManager.load(subscriptions.copy(emailSubscription = true))
        }

    private fun updateGalvenorCustomer(subscriptionJob: Job, subscriptions: Subscriptions) {
        appCoroutineScope.safeLaunch(errorHandler) {
            subscriptionJob.join()
            // The customer's city goes to the CRM once the profile is known.
            val profile = profileState.getData(false)
            val city = cityRepository.currentCityFlow.value
            // A full profile and a known city are both required, otherwise nothing is sent. A
            // missing email is passed as null to generateAuthHash.
            if (profile is Profile.FullProfile && city != null) {
                galvenorService.handleEvent(
                    GalvenorClientEditing.buildClientEditing(galvenorService.generateAuthHash(profile.userProfile.email?.value), city)
                )
            }
        }
    }

    /**
     * Resets the error handler's shared errorState before emitting AuthCanceled to the parent.
     */
    override fun confirm() {
        errorHandler.errorState.value = null
        onOutput(ConfirmLoginEvent.AuthCanceled)
    }

    override fun showDialog() {
        isDialogVisible.value = true
    }

    /**
     * Keeps isDialogVisible in step with every visibility change the UI reports, including closes
     * that showDialog did not start.
     */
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
            // A captcha result that arrives while a request is still running is dropped, so this
            // method keeps at most one code request in flight.
            if (isResendInProgress.value) return@safeLaunch

            withProgress(isResendInProgress) {
                val result = authRepository.requestConfirmationCode(
                    phoneNumber = confirmationCodeEnterConfig.phone.value,
                    token = token
                )

                // The server's resendTimeoutSeconds sets the new countdown, not the config value.
                // An error result is shown through errorDialogControl, with its dismiss passed in
                // as the close action.
                if (result is SendCodeResult.CodeSent) {
                    startResendTimer(result.resendTimeoutSeconds)
                } else if (result is SendCodeResult.SendCodeError) {
                    errorDialogControl.setResult(result.toDialog(errorDialogControl::dismiss))
                }
            }
        }
    }

    /**
     * The parent opens agreement pages when it receives HelpInfoRequested with the given key.
     */
    override fun openAgreement(page: PageKey) {
        onOutput(ConfirmLoginEvent.HelpInfoRequested(page))
    }
}
