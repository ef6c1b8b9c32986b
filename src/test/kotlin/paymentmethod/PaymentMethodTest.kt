package paymentmethod

import analytics3.Param
import checkouttest.CheckoutFixture
import kotlinx.coroutines.runBlocking
import order_placement.CityWithFrameCoordinate
import order_placement.DeliveryMethodType
import order_placement.PaymentMethod
import org.junit.After
import org.koin.core.component.get
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Job 6: the payment methods of the chosen pickup shop, SBP first; the confirmed one is sent to
 * the basket with the delivery chosen before it and handed up to the checkout flow.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PaymentMethodTest {
    private val fixture = CheckoutFixture()

    @After
    fun stop() = fixture.stop()

    @Test
    fun confirmedMethodReachesTheBasketAndTheFlow() {
        val shop = runBlocking {
            fixture.repository.pickupPointsReplica
                .getData(CityWithFrameCoordinate(fixture.city("Москва"), null)).pickupPoints.first()
        }
        runBlocking { fixture.repository.selectDeliveryType(DeliveryMethodType.ToShopDelivery, shop.id) }

        val events = mutableListOf<PaymentMethodComponent.PaymentMethodEvent>()
        val component = RealPaymentMethodComponent(
            fixture.componentContext(), { events += it }, shop.availablePaymentMethods,
            fixture.factory.get(), fixture.factory.get(), fixture.factory.get(),
        )
        assertEquals(
            listOf(PaymentMethod.SbpPayment::class, PaymentMethod.CardOnlinePayment::class, PaymentMethod.OnHandPayment::class),
            component.paymentMethods.map { it::class },
        )

        val card = component.paymentMethods[1]
        component.selectPaymentMethod(card)
        component.onConfirmPaymentMethodClick()
        fixture.awaitMain { events.isNotEmpty() }

        assertEquals(listOf<PaymentMethodComponent.PaymentMethodEvent>(PaymentMethodComponent.PaymentMethodEvent.PaymentMethodChosen(card)), events)
        assertEquals(card, component.selectedPaymentMethod.value)
        assertEquals(false, component.processingState.value)
        val basket = fixture.server.state.cart(fixture.owner)
        assertEquals(2, basket.paymentMethod)
        assertEquals(2, basket.deliveryMethod)
        assertEquals(Param.StringParam("card"), fixture.tracked.single().params!!["payment_type"])
    }
}
