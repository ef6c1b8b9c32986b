package analytics

import app.di8.ComponentFactory
import authtest.AuthTestKoin
import catalog2.City
import catalog2.CityDataSource
import cloud.galvenor.mobile_sdk.Galvenor
import com.arkivanov.decompose.DefaultComponentContext
import com.arkivanov.essenty.lifecycle.LifecycleRegistry
import com.arkivanov.essenty.lifecycle.resume
import com.useinsider.insider.j_2
import com.valnodor.mobileapp.features.auth.presentation.AuthComponent
import com.valnodor.mobileapp.features.orders.createCartComponent
import com.valnodor.mobileapp.features.auth.createAuthComponent
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Marketing and CRM events as the screens send them through the app's handlers (the marketing SDK
 * and the CRM stand-ins): a visit to the cart, and the customer's city after sign-in. The order's
 * events are checked where the order is placed (OrderPlacementTest).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CrmEventsTest {

    private val env = AuthTestKoin()

    @After
    fun stop() = env.stop()

    private fun newOperations(before: Int) = Galvenor.pendingOperations.drop(before)

    @Test
    fun aCartVisitReachesTheMarketingSdkAndTheCrm() {
        val koin = env.start()
        val events = j_2.d.events.size
        val operations = Galvenor.pendingOperations.size

        // As the main component opens the Cart tab.
        koin.get<ComponentFactory>().createCartComponent(DefaultComponentContext(LifecycleRegistry().apply { resume() })) {}

        assertTrue("cart_visited" in j_2.d.events.drop(events).map { it.name })
        assertTrue("app.productView" in newOperations(operations).map { it.systemName })
    }

    @Test
    fun signingInSendsTheCustomersCityToTheCrm() {
        val koin = env.start()
        koin.get<CityDataSource>().selectedCity.value = City(name = "Казань", region = null, cityFias = "kazan", regionFias = null)
        val operations = Galvenor.pendingOperations.size
        val auth = koin.get<ComponentFactory>().createAuthComponent(
            DefaultComponentContext(LifecycleRegistry().apply { resume() }), null,
        ) {}
        val login = (auth.childStack.value.active.instance as AuthComponent.Child.Login).component
        login.captchaState.onTextChanged("9990004455")
        login.onSubmit()
        login.onCaptchaPassed("captcha-token")
        env.awaitTrue { auth.childStack.value.active.instance is AuthComponent.Child.ConfirmLogin }
        val confirm = (auth.childStack.value.active.instance as AuthComponent.Child.ConfirmLogin).component
        // The harmless mistake first: a wrong code signs nobody in, so nothing reaches the CRM.
        val code = env.server.state.codeFor("+79990004455")!!
        confirm.codeInput.onTextChanged(if (code == "0000") "1111" else "0000")
        env.awaitTrue { confirm.codeInput.error.value != null }
        assertTrue(newOperations(operations).none { it.systemName == "clientEditing" })

        confirm.codeInput.onTextChanged(code)
        env.awaitTrue { newOperations(operations).any { it.systemName == "clientEditing" } }
        val editing = newOperations(operations).single { it.systemName == "clientEditing" }
        val body = com.google.gson.Gson().toJson(editing.body)
        assertTrue(body, "Казань" in body)
    }
}
