package app.orders.sbp

import android.content.Intent
import app.orders.OrderId
import app.orders.dto2.CreateOrderRequest
import app.orders.dto2.DeliveryRequest
import app.orders.dto2.ReceiverRequest
import app.orders2.CheckoutApi
import checkouttest.CheckoutFixture
import com.arkivanov.decompose.DefaultComponentContext
import com.arkivanov.essenty.lifecycle.LifecycleRegistry
import com.arkivanov.essenty.lifecycle.pause
import com.arkivanov.essenty.lifecycle.resume
import kotlinx.coroutines.runBlocking
import order_placement.DeliveryMethodType
import order_placement.PaymentLink
import order_placement.PaymentMethod
import org.junit.After
import org.koin.core.component.get
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Job 11: an order placed for SBP gets a qr.nspk.ru link; the bank list loads from the bank
 * directory (the stub server through the base-URL setting), the search narrows it, picking a bank
 * opens its app on the link, and coming back reports the payment.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SbpPaymentTest {
    private val fixture = CheckoutFixture()

    @After
    fun stop() = fixture.stop()

    @Test
    fun bankAppOpensOnTheOrdersLinkAndReturningCompletesThePayment() {
        val shop = fixture.server.state.data.shops.first()
        val link = runBlocking {
            fixture.repository.selectDeliveryType(DeliveryMethodType.ToShopDelivery, null)
            fixture.repository.savePaymentMethod(PaymentMethod.SbpPayment(emptyList()))
            val delivery = DeliveryRequest(
                comment = null, deliveryCost = 0, deliveryTypeId = null, carrierId = null, fulfillmentTypeId = null,
                carrierTariffId = null, promisedDeliveryDate = null, deliveryCourierId = null, deliveryIntervalFrom = null,
                deliveryIntervalTo = null, deliveryPickupId = null, carrierPickupPointId = null, deliveryStoreId = shop.code,
                dispatchWarehouseId = null, dispatchDate = null, expirationDateTime = null,
            )
            fixture.factory.get<CheckoutApi>().placeOrder(
                CreateOrderRequest(receiver = ReceiverRequest("Анна", "Иванова Анна", fixture.owner, "anna@example.com"), delivery = delivery, deliveryAddress = null),
            ).data
        }
        val url = link.paymentLink!!
        assertTrue(url.startsWith("https://qr.nspk.ru/"))

        val outputs = mutableListOf<VelriZaComponent.Output>()
        val lifecycle = LifecycleRegistry().apply { resume() }
        val component = RealVelriZaComponent(
            DefaultComponentContext(lifecycle), { outputs += it }, OrderId(link.orderId), PaymentLink(url), true,
            fixture.factory.get(), fixture.factory.get(), fixture.factory.get(), fixture.factory.get(),
        )
        fixture.awaitMain { component.banks.value.data != null }
        assertEquals(3, component.banks.value.data!!.size)
        component.taskQueue.onTextChanged("альфа")
        fixture.awaitMain { component.filteredBanks.value?.size == 1 }
        val bank = component.filteredBanks.value!!.single()

        component.onBankSelected(bank)
        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(url.replace("https", bank.schema), opened.dataString)
        assertTrue(outputs.isEmpty())

        // The customer comes back from the bank app.
        lifecycle.pause()
        lifecycle.resume()
        assertEquals(listOf<VelriZaComponent.Output>(VelriZaComponent.Output.PaymentCompleted(OrderId(link.orderId), true)), outputs)
    }
}
