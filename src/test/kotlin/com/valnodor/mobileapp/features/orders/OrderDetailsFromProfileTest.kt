package com.valnodor.mobileapp.features.orders

import android.webkit.WebView
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.auth.AuthRepository
import com.valnodor.mobileapp.features.main.presentation.MainComponent
import drive.Drive
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Instant

/**
 * An order's details as a signed-in customer reaches them from MainActivity (Profile, Заказы, the
 * order's row): the recipient's phone, the pay-by time, the buttons, each doing its own job, and back.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class OrderDetailsFromProfileTest {
    private val d = Drive()
    private val phone = "79990000031"
    private val owner = "+$phone"

    @After
    fun stop() = d.stop()

    @Test
    fun theDetailsButtonsPayChangeThePaymentAndCancel() {
        val main = d.toMain()
        runBlocking {
            val auth = GlobalContext.get().get<AuthRepository>()
            auth.requestConfirmationCode(phone, "captcha-token")
            auth.loginByConfirmationCode(phone, d.server.state.codeFor(owner)!!, true)
        }
        val product = d.server.state.data.products.first { it.stock > 2 }
        d.server.state.setItem(owner, product.id, 2)
        val order = d.server.state.placeOrder(owner, Instant.now().toString())
        main.selectTab(MainComponent.Tab.Profile)
        d.tap("Заказы", exact = true)
        // The list counts the units, as the details do.
        d.waitText("2 товара")
        // The shop purchase's sum, in the app's money format.
        d.tap("Завершённые")
        d.waitText("Сумма: 24 100 ₽")
        d.tap("Активные")
        d.tap("Заказ № ${order.id}")
        d.waitText("+7 (999) 000-00-31")
        d.waitText("Оплатите до")
        assertTrue(d.texts().toString(), "Ожидает оплаты" in d.texts())
        // Each button is enabled at rest.
        val buttons = listOf("ОПЛАТИТЬ СЕЙЧАС", "СМЕНИТЬ СПОСОБ ОПЛАТЫ").map { label ->
            generateSequence(d.nodes().first { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == label } == true }) { it.parent }
                .first { SemanticsProperties.Role in it.config || androidx.compose.ui.semantics.SemanticsActions.OnClick in it.config }
        }
        assertTrue(buttons.none { SemanticsProperties.Disabled in it.config })

        // Changing the payment asks to cancel the order: ОТМЕНА keeps it, УДАЛИТЬ cancels it.
        d.tap("СМЕНИТЬ СПОСОБ ОПЛАТЫ")
        d.tap("ОТМЕНА")
        assertEquals("created", d.server.state.orders(owner).single().status)

        // Back closes the details to the list.
        d.activity.onBackPressedDispatcher.onBackPressed()
        d.waitText("Активные")
        d.tap("Заказ № ${order.id}")

        // Paying opens the order's payment page.
        d.tap("ОПЛАТИТЬ СЕЙЧАС")
        val page = d.await(what = "the payment page") { d.views<WebView>().firstOrNull() }
        assertEquals(d.server.baseUrl + "pay/orders/${order.id}", shadowOf(page).lastLoadedUrl)
    }
}
