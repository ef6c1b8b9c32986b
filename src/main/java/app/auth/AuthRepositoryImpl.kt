/*
 * Runs the phone-and-code sign-in session: it requests confirmation codes, turns a code into
 * tokens, refreshes those tokens and signs out. Every token change goes through updateState. That
 * method keeps the in-memory tokens, the userFlow flag and the persistent store in step, wipes
 * user info on sign-out and can refresh the user-data and cart replicas. Login and logout also
 * emit an event on sessionFlow, but a token refresh does not. Stored tokens are loaded while
 * blocking during construction, so userFlow is correct from the start.
 */
package app.auth

import logging.LogTags
import logging.Default
import app.device.DeviceIdSource
import app.network.UserDataTag
import app.network.CartTag
import app.cart2.BasketApi
import app.crashlytics.CrashlyticsService
import app.crashlytics.setUserPhone
import app.ui.utils.logError
import app.ui.utils.orFalse
import app.userinfo.UserStorage
import app.auth.dto.RefreshTokenRequest
import app.auth.dto2.SendConfirmationCodeRequest
import auth.dto.UnificationCustomerRequest
import captcha.verification.CodeCheckResult
import captcha.verification.SendCodeResult
import com.valnodor.mobileapp.core.error_handling.ServerException
import com.valnodor.mobileapp.core.error_handling.UnauthorizedException
import catalog2.AuthRefresher
import domain.AuthStatusProvider
import catalog2.AuthState
import catalog2.AuthTokens
import catalog2.SessionFlowSource
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.runBlocking
import login.LoginRequest
import me.brabebex.replica.client.ReplicaClient
import me.brabebex.replica.common.InvalidationMode

class AuthRepositoryImpl(
    private val authTokensStorage: AuthTokenStore,
    private val replicaClient: ReplicaClient,
    private val authApi: AuthApi,
    private val authorizedAuthApi: LogoutApi,
    private val userStorage: UserStorage,
    private val deviceInfoService: DeviceIdSource,
    private val crashlyticsService: CrashlyticsService,
    private val cartApi: BasketApi,
) : AuthRepository, AuthRefresher, SessionFlowSource, AuthStatusProvider {

    /**
     * With no replay, a collector only gets events emitted after it subscribes. The buffer of 100
     * with DROP_OLDEST means tryEmit never fails: when the buffer is full, the oldest event is
     * dropped.
     */
    private val events = MutableSharedFlow<AuthState>(
        extraBufferCapacity = 100,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    // Stored tokens are read synchronously so the state is known right after construction.
    private val tokens: MutableStateFlow<AuthTokens?> =
        MutableStateFlow(runBlocking(EmptyCoroutineContext) { authTokensStorage.getTokens() })

    override val userFlow: MutableStateFlow<Boolean>

    init {
        // This starts as true only when the store held tokens at construction.
        userFlow = MutableStateFlow(value = tokens.value != null)
    }

    override suspend fun requestConfirmationCode(
        phone: String,
        captcha: String,
    ): SendCodeResult {
        // The phone is prefixed with "+" here, so callers pass it without one; for example, "123"
        // is sent as "+123".
        val dto = authApi.sendConfirmationCode(
            SendConfirmationCodeRequest(
                phone = "+$phone",
                token = captcha,
            )
        ).data

        // The server's timer defaults to 60 seconds when missing. The same value serves as the
        // resend timeout and as the TooManyAttempts wait.
        val seconds = dto.timer ?: 60

        // A null message means the code was sent. Each known message maps to its own error, and
        // any other message becomes TechnicalProblem.
        return when (dto.message) {
            null -> SendCodeResult.CodeSent(
                userExists = dto.isExist.orFalse(),
                resendTimeoutSeconds = seconds,
            )
            "TIME_BLOCK" -> SendCodeResult.SendCodeError.TooManyAttempts(seconds)
            "BLOCK" -> SendCodeResult.SendCodeError.BlockedPermanently
            "DAYS_BLOCK" -> SendCodeResult.SendCodeError.BlockedForWeek
            "CAPTCHA_VALIDATION_ERROR" -> SendCodeResult.SendCodeError.CaptchaValidationError
            else -> SendCodeResult.SendCodeError.TechnicalProblem
        }
    }

    override suspend fun loginByConfirmationCode(
        phone: String,
        code: String,
        persistent: Boolean,
    ): CodeCheckResult {
        return try {
            val request = LoginRequest(
                phone = "+$phone",
                code = code,
                deviceId = deviceInfoService.getDeviceId().value,
            )
            // The persistent flag picks between login and fetchUser with "mp". Either response
            // supplies the access and refresh tokens.
            val response = if (persistent) {
                authApi.login(request).data
            } else {
                authApi.fetchUser(
                    "mp",
                    request,
                ).data
            }

            val tokens = AuthTokens(response.accessToken, response.refreshToken)
            // Tokens are saved and replicas refreshed before LoggedIn is emitted, so collectors
            // already see the new state.
            updateState(tokens = tokens, refreshReplica = true)
            events.tryEmit(AuthState.LoggedIn)

            CodeCheckResult.LoggedIn
        } catch (exception: ServerException) {
            // Only status 400 becomes InvalidCode. Other server errors, and any other exception
            // type, propagate with the stored state unchanged.
            when (exception.statusCode) {
                400 -> CodeCheckResult.InvalidCode
                else -> throw exception
            }
        }
    }

    override suspend fun logout(tokenExpired: Boolean) {
        // When already signed out this does nothing, so repeated calls emit no extra LoggedOut.
        if (userFlow.value) {
            try {
                // The server call is skipped for an expired token. An UnauthorizedException from
                // it is only logged and local state is still cleared, but any other exception
                // escapes before clearing.
                if (!tokenExpired) {
                    authorizedAuthApi.logout()
                }
            } catch (e: UnauthorizedException) {
                logError(LogTags.Default, e)
            }
            updateState(tokens = null, refreshReplica = true)
            events.tryEmit(AuthState.LoggedOut)
        }
    }

    override val sessionFlow: Flow<AuthState> get() = events

    @Throws(UnauthorizedException::class)
    override suspend fun refreshTokens(): AuthTokens {
        // Without a stored refresh token this throws UnauthorizedException and makes no network
        // call.
        val refreshToken = tokens.value?.refreshToken
            ?: throw UnauthorizedException(null)

        val response = authApi.refreshTokens(RefreshTokenRequest(refreshToken)).data
        val newTokens = AuthTokens(response.accessToken, response.refreshToken)
        // Replicas are not refreshed and no event is sent, because the same user stays signed in.
        updateState(newTokens, refreshReplica = false)
        return newTokens
    }

    /**
     * This returns the same flow instance that updateState writes.
     */
    override fun getAuthState(): MutableStateFlow<AuthTokens?> = tokens

    override suspend fun unificationCartRequest() {
        val deviceId = deviceInfoService.getDeviceId()
        // Sends the current device id as guestDeviceId; the response is not used.
        cartApi.unifyCustomer(
            "mp",
            UnificationCustomerRequest(
                guestDeviceId = deviceId.value,
            )
        )
    }

    private suspend fun updateState(tokens: AuthTokens?, refreshReplica: Boolean) {
        // Memory is updated before the suspending save, so readers see the new tokens even while
        // storage is still being written.
        this.tokens.value = tokens
        userFlow.value = tokens != null
        authTokensStorage.saveTokens(tokens)
        // Only on sign-out are cached user info and the crash-report phone cleared.
        if (tokens == null) {
            userStorage.clearUserInfo()
            crashlyticsService.setUserPhone(null)
        }
        if (refreshReplica) {
            replicaClient.refreshAll(InvalidationMode.RefreshIfHasObservers, UserDataTag)
            replicaClient.refreshAll(InvalidationMode.RefreshIfHasObservers, CartTag)
        }
    }

    fun getAuthorizedFlow(): MutableStateFlow<Boolean> = userFlow

    /**
     * This is a read-only view of userFlow, while getAuthorizedFlow returns it as mutable.
     */
    override val isAuthorized: StateFlow<Boolean> get() = userFlow

}
