/*
 * Each test starts a Koin environment with a stub shop server (AuthTestKoin), opens the auth
 * component that ComponentFactory builds on a resumed lifecycle, and records every AuthResult it
 * reports into results. The requestCode helper drives the Login child through phone, submit and
 * captcha, then waits until ConfirmLogin is on top and returns its view model. The assertions read
 * the stub server's state (codes, carts, profiles) and the AuthTokenStore. The @After method stops
 * the environment.
 */
package com.valnodor.mobileapp.features.auth

import app.auth.login.LoginComponent
import app.device.DeviceIdSource
import app.di8.ComponentFactory
import app.auth.AuthTokenStore
import authtest.AuthTestKoin
import com.arkivanov.decompose.DefaultComponentContext
import com.arkivanov.essenty.lifecycle.LifecycleRegistry
import com.arkivanov.essenty.lifecycle.resume
import com.valnodor.mobileapp.features.auth.presentation.AuthComponent
import confirmlogin.ConfirmLoginViewModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import pages.PageKey
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Sign-in by phone as the root opens it (createAuthComponent): the phone and the captcha ask the
 * server for a code, then the code screen signs the customer in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SignInFlowTest {

    /**
     * JUnit 4 builds a new instance for each test, so each test gets its own environment and its
     * own result list.
     */
    private val env = AuthTestKoin()
    /**
     * Filled only by the auth component's output callback; one test expects exactly one entry
     * after a successful sign-in.
     */
    private val results = mutableListOf<AuthComponent.AuthResult>()

    @After
    fun stop() = env.stop()

    /**
     * The lifecycle is resumed before the component is created, so the component is active at
     * once; the second argument is passed as null.
     */
    private fun Koin.openAuth(): AuthComponent = get<ComponentFactory>().createAuthComponent(
        DefaultComponentContext(LifecycleRegistry().apply { resume() }), null,
    ) { results += it }

    /** Phone typed, captcha passed: the code is sent and the code screen opens over the phone one. */
    private fun AuthComponent.requestCode(digits: String): ConfirmLoginViewModel {
        // The cast fails unless Login is the active child, which holds only on a freshly opened
        // auth component.
        val login = (childStack.value.active.instance as AuthComponent.Child.Login).component
        login.captchaState.onTextChanged(digits)
        login.onSubmit()
        // The check requires submit to accept the phone and start loading before the captcha token
        // arrives.
        assertTrue(login.isLoading.value)
        login.onCaptchaPassed("captcha-token")
        // The code request reaches the stub server asynchronously, so the main looper is idled
        // until the code screen is pushed.
        env.idleUntil { childStack.value.active.instance is AuthComponent.Child.ConfirmLogin }
        return (childStack.value.active.instance as AuthComponent.Child.ConfirmLogin).component
    }

    @Test
    fun thePhoneAndTheCaptchaSendTheCode() {
        val auth = env.start().openAuth()
        // The typed "9990001122" comes back as "79990001122" on the code screen and "+79990001122"
        // on the server, so the country digit and plus are added along the way.
        val confirm = auth.requestCode("9990001122")

        assertNotNull(env.server.state.codeFor("+79990001122"))
        assertEquals("79990001122", confirm.confirmationCodeEnterConfig.phone.value)
        assertEquals(60, confirm.resendCountdown.value)
        // There are two stack items: Login stays under ConfirmLogin.
        assertEquals(2, auth.childStack.value.items.size)
    }

    @Test
    fun aShortPhoneIsRefusedBeforeTheCaptcha() {
        val auth = env.start().openAuth()
        val login = (auth.childStack.value.active.instance as AuthComponent.Child.Login).component
        // Five digits are too short. Loading stays false and an error is set, so the captcha is
        // never asked for.
        login.captchaState.onTextChanged("99900")
        login.onSubmit()
        assertEquals(false, login.isLoading.value)
        assertNotNull(login.captchaState.error.value)
    }

    @Test
    fun aWrongCodeIsRefusedAndTheRightOneSignsInAndMergesTheGuestBasket() {
        val koin = env.start()
        // The guest basket on the server is keyed by the device id, so it is read before sign-in
        // and one unit of the first product is put there.
        val deviceId = runBlocking { koin.get<DeviceIdSource>().getDeviceId().value }
        val product = env.server.state.data.products.first().id
        env.server.state.setItem(deviceId, product, 1)
        val confirm = koin.openAuth().requestCode("9990003344")
        val code = env.server.state.codeFor("+79990003344")!!

        // This picks a code that always differs from the real one: "1111" if the code is "0000",
        // else "0000".
        confirm.codeInput.onTextChanged(if (code == "0000") "1111" else "0000")
        env.idleUntil { confirm.codeInput.error.value != null }
        assertEquals("", confirm.codeInput.text.value)
        // A refused code clears the input and stores no tokens.
        assertNull(runBlocking { koin.get<AuthTokenStore>().getTokens() })

        confirm.codeInput.onTextChanged(code)
        // The sign-in result and the basket merge arrive separately, so the wait covers both.
        env.idleUntil { results.isNotEmpty() && env.server.state.cart("+79990003344").items.isNotEmpty() }
        assertEquals(listOf<AuthComponent.AuthResult>(AuthComponent.AuthResult.Authorized(null, false)), results.toList())
        assertNotNull(runBlocking { koin.get<AuthTokenStore>().getTokens() })
        assertEquals(mapOf(product to 1), env.server.state.cart("+79990003344").items.toMap())
    }

    @Test
    fun theAgreementLinkOpensItsPageOverTheCodeScreen() {
        val auth = env.start().openAuth()
        auth.requestCode("9990005566").openAgreement(PageKey.UserAgreement)

        val help = (auth.childStack.value.active.instance as AuthComponent.Child.WebHelp).component
        assertEquals(PageKey.UserAgreement, help.links.value)
        // WebHelp is pushed over ConfirmLogin rather than replacing it.
        assertTrue(auth.childStack.value.backStack.last().instance is AuthComponent.Child.ConfirmLogin)
    }

    @Test
    fun theNewsBoxSubscribesTheNewCustomerByEmail() {
        val auth = env.start().openAuth()
        val confirm = auth.requestCode("9990007788")
        // The box is ticked before the code is entered, so the subscription is sent with the
        // sign-in.
        confirm.onNewsSubscriptionCheckedChange(true)

        confirm.codeInput.onTextChanged(env.server.state.codeFor("+79990007788")!!)
        env.idleUntil { env.server.state.profiles["+79990007788"]?.emailSubscription == true }
        assertEquals(true, env.server.state.profiles["+79990007788"]?.emailSubscription)
    }
}
