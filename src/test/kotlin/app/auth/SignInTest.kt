/*
 * Exercises AuthRepositoryImpl against the stub shop server over real HTTP: sending a code,
 * refusing a wrong one, logging in and out, and recovering from a refused access token by one
 * refresh. The server starts when the test instance is built and publishes its address through a
 * system property before ApiServiceFactory is created; @After undoes both.
 * AuthorizationInterceptor gets the refresher through a lazy, so the repository built inside each
 * test can register itself after the factory exists. Tokens are kept by AuthTokenStore on plain
 * test settings, which the assertions read directly.
 */
package app.auth

import stubtest.PlainTestSettings
import app.cart2.BasketApi
import app.cart3.GetCartProductAmountRequest
import catalog2.AuthRefresher
import app.crashlytics.CrashlyticsService
import app.debug.DebugTools
import app.device.DeviceId
import app.device.DeviceIdSource
import app.errors.ErrorHandler
import app.network.ApiServiceFactory
import app.network.AuthorizationInterceptor
import app.settings2.SettingsProvider
import app.userinfo.UserStorage
import captcha.verification.CodeCheckResult
import captcha.verification.SendCodeResult
import catalog2.AuthState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.TestScope
import kotlinx.coroutines.test.runTest
import com.valnodor.mobileapp.core.error_handling.UnauthorizedException
import me.brabebex.replica.client.ReplicaClient
import messages.MessageServiceImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.ShopServer
import kotlin.time.Duration.Companion.seconds

/**
 * Sign-in by phone and confirmation code through AuthRepositoryImpl, built as app.di9 builds it
 * on the app's ApiServiceFactory, against the stub shop server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SignInTest {

    /**
     * Fields initialize in declaration order, so the property is set before the factory below is
     * built.
     */
    private val server = ShopServer().start().also { System.setProperty(ShopServer.BASE_URL_PROPERTY, it.baseUrl) }

    private val settings: SettingsProvider = PlainTestSettings

    private val device = object : DeviceIdSource {
        override suspend fun getDeviceId() = DeviceId("device-1")
    }

    private val crashlytics = object : CrashlyticsService {
        override fun setCustomKey(key: String, value: String) = Unit
        override fun recordException(exception: Exception) = Unit
        override fun log(message: String) = Unit
    }

    private val tokenStore = AuthTokenStore(settings)

    /**
     * Assigned by repository(). The interceptor gets it through a lazy, so the value is read on
     * first use rather than when the factory is built.
     */
    private var refresher: AuthRefresher? = null

    private val factory = ApiServiceFactory(
        DebugTools(), crashlytics, AuthorizationInterceptor(tokenStore, lazy { refresher }),
        ErrorHandler(MessageServiceImpl(), crashlytics), device,
    )

    @After
    fun stop() {
        server.stop()
        System.clearProperty(ShopServer.BASE_URL_PROPERTY)
    }

    /**
     * The ReplicaClient lives in the test's backgroundScope, which runTest cancels when the body
     * ends. The auth API is built with createPlainService; logout and basket are built with
     * createService.
     */
    private fun TestScope.repository() = AuthRepositoryImpl(
        tokenStore, ReplicaClient(coroutineScope = backgroundScope),
        factory.createPlainService(AuthApi::class.java), factory.createService(LogoutApi::class.java),
        UserStorage(settings), device, crashlytics, factory.createService(BasketApi::class.java),
    ).also { refresher = it }

    @Test
    fun codeSentThenWrongCodeRefusedAndRightCodeLogsIn() = runTest(timeout = 20.seconds) {
        val repository = repository()
        val phone = "79990001122"

        val sent = repository.requestConfirmationCode(phone, "captcha-token")
        assertEquals(SendCodeResult.CodeSent(userExists = false, resendTimeoutSeconds = 60), sent)
        // The stub keeps the code it sent, keyed by the phone with a leading plus.
        val code = server.state.codeFor("+$phone")!!

        // Any value other than the real code; when the code is 0000 the wrong one is 1111.
        val wrong = if (code == "0000") "1111" else "0000"
        assertEquals(CodeCheckResult.InvalidCode, repository.loginByConfirmationCode(phone, wrong, true))
        assertNull(tokenStore.getTokens())

        // Collection starts on Unconfined before login, so the first session event is caught
        // rather than emitted before anyone listens.
        val event = async(Dispatchers.Unconfined) { repository.sessionFlow.first() }
        assertEquals(CodeCheckResult.LoggedIn, repository.loginByConfirmationCode(phone, code, true))
        assertEquals(AuthState.LoggedIn, event.await())
        // After login, the repository's auth state holds the same tokens the store saved.
        assertEquals(repository.getAuthState().value, tokenStore.getTokens())
        assertTrue(repository.userFlow.value)

        repository.logout(false)
        assertNull(tokenStore.getTokens())
        assertEquals(false, repository.isAuthorized.value)
    }

    @Test
    fun aRefusedTokenIsRefreshedOnceAndTheRequestRepeated() = runTest(timeout = 20.seconds) {
        val repository = repository()
        val basket = factory.createService(BasketApi::class.java)
        val phone = "79990003344"
        repository.requestConfirmationCode(phone, "captcha-token")
        repository.loginByConfirmationCode(phone, server.state.codeFor("+$phone")!!, true)
        val first = tokenStore.getTokens()!!

        // The access token expires: the refusal (401) refreshes the tokens and the count goes through.
        server.state.expireAccessTokens()
        // Returning normally shows that the 401 led to a token refresh and a retried request.
        basket.countBasketItems(GetCartProductAmountRequest())
        val renewed = tokenStore.getTokens()!!
        assertNotEquals(first, renewed)
        assertEquals(renewed, repository.getAuthState().value)

        // With the refresh token gone too, the refusal stands.
        server.state.logout("+$phone")
        // runBlocking is needed because assertThrows takes a plain lambda while the API call
        // suspends.
        assertThrows(UnauthorizedException::class.java) { runBlocking { basket.countBasketItems(GetCartProductAmountRequest()) } }
    }
}
