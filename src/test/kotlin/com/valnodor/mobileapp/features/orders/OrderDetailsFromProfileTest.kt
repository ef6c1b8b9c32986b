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
 * order's row): the recipient's phone, the pay-by time, the buttons, each doing its own job, and back;
 * a courier order paid on receipt and a cancelled card order, with nothing to pay online.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class OrderDetailsFromProfileTest {
    private val d = Drive()
    private val phone = "79990000031"
    private val owner = "+$phone"

    @After
    fun stop() = d.stop()

    private val product = d.server.state.data.products.first { it.stock > 2 }

    private fun signedIn() = d.toMain().also {
        runBlocking {
            val auth = GlobalContext.get().get<AuthRepository>()
            auth.requestConfirmationCode(phone, "captcha-token")
            auth.loginByConfirmationCode(phone, d.server.state.codeFor(owner)!!, true)
        }
    }

    @Test
    fun theDetailsButtonsPayChangeThePaymentAndCancel() {
        val main = signedIn()
        d.server.state.setItem(owner, product.id, 2)
        val order = d.server.state.placeOrder(owner, Instant.now().toString()).apply { paymentMethod = 2 }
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

    @Test
    @Config(qualifiers = "w393dp-h851dp-xxhdpi")
    fun aCashCourierOrderAndACancelledCardOrderOfferNoPayment() {
        val main = signedIn()
        d.server.state.setItem(owner, product.id, 1)
        val card = d.server.state.placeOrder(owner, Instant.now().toString()).apply { paymentMethod = 2 }
        d.server.state.cancelOrder(owner, card.id)
        d.server.state.setItem(owner, product.id, 1)
        val cash = d.server.state.placeOrder(owner, Instant.now().toString())
            .apply { paymentMethod = 1; address = "Москва, Тверская, 7"; deliveryCost = 300 }
        main.selectTab(MainComponent.Tab.Profile)
        d.tap("Заказы", exact = true)
        d.await(what = "the courier order's row") { d.texts().takeIf { "Доставка курьером" in it && "ПОВТОРИТЬ ЗАКАЗ" in it } }

        // The courier order's total holds its delivery, as the status screen's does; nothing is due online.
        d.tap("Заказ № ${cash.id}")
        val shown = details(cash.id)
        assertEquals(shown.toString(), "${product.price + 300}", shown[shown.indexOf("Итого:") + 1].filter(Char::isDigit))
        assertTrue(shown.toString(), shown.none { "Оплатите до" in it || it == "Ожидает оплаты" || it == "ОПЛАТИТЬ СЕЙЧАС" })

        // The cancelled order no longer awaits its payment.
        d.activity.onBackPressedDispatcher.onBackPressed()
        d.tap("Заказ № ${card.id}")
        val cancelled = details(card.id)
        assertTrue(cancelled.toString(), cancelled.none { "Оплатите до" in it || it == "Ожидает оплаты" || it == "ОПЛАТИТЬ СЕЙЧАС" })
    }

    /** The texts of the order's details once loaded: its number as the title, its total and its buttons. */
    private fun details(id: Long) = d.await(what = "order $id") {
        d.texts().takeIf { "$id" in it && "Итого:" in it && "ПОВТОРИТЬ ЗАКАЗ" in it }
    }
}
