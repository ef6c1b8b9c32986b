package app.orders.sbp

import android.content.Intent
import app.orders.OrderId
import checkouttest.CheckoutFixture
import com.arkivanov.decompose.DefaultComponentContext
import com.arkivanov.essenty.lifecycle.LifecycleRegistry
import com.arkivanov.essenty.lifecycle.pause
import com.arkivanov.essenty.lifecycle.resume
import order_placement.PaymentInfo
import order_placement.PaymentMethod
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.component.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * An order placed for SBP gets a qr.nspk.ru link; the bank list loads from the bank
 * directory (the stub server through the base-URL setting), the search narrows it, picking a bank
 * on ErrorScreen opens its app on the link, and coming back reports the payment.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SbpPaymentTest {
    private val fixture = CheckoutFixture()

    @After
    fun stop() = fixture.stop()

    @Test
    fun bankAppOpensOnTheOrdersLinkAndReturningCompletesThePayment() {
        val placed = fixture.placeOrder(PaymentMethod.SbpPayment(emptyList())) as PaymentInfo.SbpPayment
        val url = placed.paymentLink.url
        assertTrue(url.startsWith("https://qr.nspk.ru/"))
        val orderId = OrderId(placed.orderId.value)

        val outputs = mutableListOf<VelriZaComponent.Output>()
        val lifecycle = LifecycleRegistry().apply { resume() }
        // Built as the checkout flow's child factory builds it, its services from Koin.
        val component = RealVelriZaComponent(
            DefaultComponentContext(lifecycle), { outputs += it }, orderId, placed.paymentLink, true,
            fixture.factory.get(), fixture.factory.get(), fixture.factory.get(), fixture.factory.get(),
        )
        fixture.awaitMain { component.banks.value.data != null }
        assertEquals(3, component.banks.value.data!!.size)
        val screen = fixture.show { ErrorScreen(component) }
        assertTrue(fixture.texts(screen).containsAll(component.banks.value.data!!.map { it.name }))
        component.taskQueue.onTextChanged("альфа")
        fixture.awaitMain { component.filteredBanks.value?.size == 1 }
        val bank = component.filteredBanks.value!!.single()
        fixture.awaitMain { fixture.texts(screen).count { name -> component.banks.value.data!!.any { it.name == name } } == 1 }

        fixture.click(screen, bank.name)
        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(url.replace("https", bank.schema), opened.dataString)
        assertTrue(outputs.isEmpty())

        // The customer comes back from the bank app.
        lifecycle.pause()
        lifecycle.resume()
        assertEquals(listOf<VelriZaComponent.Output>(VelriZaComponent.Output.PaymentCompleted(orderId, true)), outputs)
    }
}
