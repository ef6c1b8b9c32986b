package com.valnodor.mobileapp.features.order_placement

import app.orders.placement.OrderFinalizationComponent
import catalog2.CityDataSource
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import app.ui.theme.ThemeWrapper
import checkouttest.CheckoutFixture
import com.valnodor.mobileapp.features.orders.presentation.order_placement.OrderPlacementScreen
import com.valnodor.mobileapp.features.orders.presentation.order_placement.OrderPlacementComponent
import com.valnodor.mobileapp.features.orders.presentation.order_placement.OrderPlacementComponent.Child
import com.valnodor.mobileapp.features.orders.presentation.order_placement.self_delivery.SelfDeliveryComponent
import order_placement.DeliveryMethodDetails
import order_placement.DeliveryMethodType
import order_placement.OrderPaymentLinkDetails
import order_placement.PaymentLink
import order_placement.PaymentMethod
import order_placement.PickupPoint
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Job 7: checkout as the root starts it (createOrderPlacementComponent): pickup at a Moscow shop,
 * the recipient from the profile, cash on pickup, then the review step places the order; the order
 * appears in the history and the cart empties on the server, and the flow shows the order status.
 * A promo code the server refuses shows its message and leaves the order as it was.
 * Card and SBP orders go on to their payment steps.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class OrderPlacementTest {
    private val fixture = CheckoutFixture().apply {
        server.state.profile(owner).apply {
            firstName = "Анна"
            lastName = "Иванова"
            email = "anna@example.com"
        }
        val city = cities(city("Москва"))
        // The customer's city, as the city screen keeps it.
        koin.loadModules(listOf(module { single<CityDataSource> { city } }))
    }

    @After
    fun stop() = fixture.stop()

    private val outputs = mutableListOf<OrderPlacementComponent.Output>()
    private val component = fixture.factory.createOrderPlacementComponent(fixture.componentContext()) { outputs += it }

    private fun active() = component.childStack.value.active.instance

    /** Walks the steps to the review as the customer does: pickup at the first shop, the profile's recipient, [paid]. */
    private fun toReview(paid: (PaymentMethod) -> Boolean): OrderFinalizationComponent {
        val delivery = (active() as Child.ChoiceDeliveryMethod).component
        fixture.awaitMain { delivery.deliveryMethods.value.data != null && !delivery.isCartEmpty() }
        delivery.onSelectDeliveryType(DeliveryMethodType.PickupDelivery)
        fixture.awaitMain { active() is Child.SelfDelivery }

        val map = ((active() as Child.SelfDelivery).component.stack.value.active.instance as SelfDeliveryComponent.Child.Map).component
        fixture.awaitMain { map.mapUpdates.value.data != null }
        point = map.mapUpdates.value.data!!.pickupPointContent.pickupPoints.first()
        map.selectPickupPoint(point)
        fixture.awaitMain { fixture.server.state.cart(fixture.owner).deliveryMethod != null && !map.isLoading.value }
        map.onPickupClick(point)
        fixture.awaitMain { active() is Child.RecipientInfoEntry }

        val recipient = (active() as Child.RecipientInfoEntry).component
        fixture.awaitMain { recipient.emailField.text.value.isNotEmpty() }
        recipient.submit()
        fixture.awaitMain { active() is Child.PaymentMethod }

        val payment = (active() as Child.PaymentMethod).component
        payment.selectPaymentMethod(payment.paymentMethods.first(paid))
        payment.onConfirmPaymentMethodClick()
        fixture.awaitMain { active() is Child.OrderFinalization }
        return (active() as Child.OrderFinalization).component
    }

    private lateinit var point: PickupPoint

    @Test
    fun pickupOrderIsReviewedPlacedAndShown() {
        val review = toReview { it is PaymentMethod.OnHandPayment }
        fixture.awaitMain { review.cartState.value.data != null }
        assertEquals(listOf(fixture.product.id), review.cartState.value.data!!.products.map { it.productId.value })
        assertEquals(point, (review.deliveryMethodState.value as DeliveryMethodDetails.SelfDelivery).pickupPoint)
        assertEquals("Анна", review.recipientInfoState.value.name.value)

        // The harmless mistake: a promo code the server doesn't know is refused, and the order goes on without it.
        review.promoCodeInputControl.onTextChanged("nosuch")
        review.onPromoCodeConfirmClick()
        fixture.awaitMain { review.cartState.value.data?.promoCode?.error != null && !review.isPromoCodeInProgress.value }
        assertEquals("Промокод NOSUCH не найден", review.cartState.value.data!!.promoCode.error)

        review.onOrderClick()
        fixture.awaitMain { active() is Child.OrderStatus }
        val order = fixture.server.state.orders(fixture.owner).single()
        assertEquals(mapOf(fixture.product.id to 1), order.items)
        assertEquals(0, order.discount)
        assertTrue(fixture.server.state.cart(fixture.owner).items.isEmpty())
        assertTrue(outputs.isEmpty())
        // The placed order reaches the marketing SDK and the CRM (push issue, job 6).
        assertTrue(com.useinsider.insider.j_2.d.events.any { it.name == "order_created" && it.parameters["order_id"] in listOf(order.id.toString(), order.number) })
        assertTrue(cloud.galvenor.mobile_sdk.Galvenor.pendingOperations.any { it.systemName == "createOrder" })
        // The checkout screen, as the root shows it, draws the status step: the order needs no payment.
        val screen = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        screen.get().setContent { ThemeWrapper(false) { OrderPlacementScreen(component) } }
        fixture.awaitMain { "Заказ выдан" in fixture.texts(screen.get()) }
        screen.pause().stop().destroy()
    }

    /** Jobs 9 and 11 as the flow reaches them: a card order goes to online payment, an SBP link to the bank list. */
    @Test
    fun cardOrderIsPaidOnlineAndAnSbpLinkOpensTheBankList() {
        toReview { it is PaymentMethod.CardOnlinePayment }.onOrderClick()
        fixture.awaitMain { active() is Child.Payment }
        val order = fixture.server.state.orders(fixture.owner).single()
        val payment = (active() as Child.Payment).component
        assertTrue(payment.paymentLinkDetails.paymentLink.url.isNotEmpty())
        payment.onPayClick()
        fixture.awaitMain { active() is Child.OrderStatus }

        component.navigateTo(order.id.toString(), OrderPaymentLinkDetails(PaymentLink("https://qr.nspk.ru/VN${order.id}"), null, null, null))
        fixture.awaitMain { active() is Child.VelriZa }
        assertEquals(1, component.childStack.value.items.size)
    }
}
