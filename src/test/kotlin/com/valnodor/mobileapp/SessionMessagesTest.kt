package com.valnodor.mobileapp

import app.R as AppR
import app.auth.AuthRepository
import app.di8.ComponentFactory
import app.errors.ErrorHandler
import app.errors.safeLaunch
import app.message.domain.SnackbarMessage
import app.orders.repository.OrdersApi
import com.arkivanov.decompose.DefaultComponentContext
import com.arkivanov.decompose.childContext
import com.arkivanov.essenty.lifecycle.LifecycleRegistry
import com.arkivanov.essenty.lifecycle.resume
import com.valnodor.mobileapp.features.auth.createSessionComponent
import com.valnodor.mobileapp.features.message.createMessageComponent
import catalog2.SessionFlowSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import stubserver.ShopServer

/**
 * The root's always-on children as MainActivity's root builds them through the ComponentFactory:
 * a 401 answer for a signed-in user signs the user out, and the global message component shows
 * why until it is swiped away.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SessionMessagesTest {

    private val server = ShopServer().start().also { System.setProperty(ShopServer.BASE_URL_PROPERTY, it.baseUrl) }

    @After
    fun stop() {
        stopKoin()
        server.stop()
        System.clearProperty(ShopServer.BASE_URL_PROPERTY)
    }

    @Test
    fun unauthorizedAnswerSignsOutAndTheMessageSwipesAway() {
        val app = AppStarter.start()
        val factory = app.koin.get<ComponentFactory>()
        val root = DefaultComponentContext(LifecycleRegistry().apply { resume() })
        val messages = factory.createMessageComponent(root.childContext("message"))
        factory.createSessionComponent(root)
        ShadowLooper.idleMainLooper()

        val auth = app.koin.get<AuthRepository>()
        val phone = "79990005566"
        // Sent off the main thread, which keeps running: the first request's device id may be
        // resolved by a coroutine that the app started on Main.
        val login = CoroutineScope(Dispatchers.IO).async {
            auth.requestConfirmationCode(phone, "captcha-token")
            auth.loginByConfirmationCode(phone, server.state.codeFor("+$phone")!!, true)
        }
        awaitMain { login.isCompleted }
        runBlocking { login.await() }
        assertTrue(app.koin.get<SessionFlowSource>().userFlow.value)

        // The server ends the session; the next signed-in request is answered 401.
        server.state.logout("+$phone")
        val call = CoroutineScope(Dispatchers.IO).safeLaunch(app.koin.get<ErrorHandler>()) {
            app.koin.get<OrdersApi>().countOrders()
        }
        awaitMain { call.isCompleted }

        awaitMain { messages.events.value != null }
        assertFalse(app.koin.get<SessionFlowSource>().userFlow.value)
        val shown = messages.events.value as SnackbarMessage.ShowMessage
        assertEquals(app.getString(AppR.string.session_logout), shown.text.toString(app))

        messages.onSwipeAction()
        assertNull(messages.events.value)
    }

    private fun awaitMain(condition: () -> Boolean) {
        val until = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < until) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }
}
