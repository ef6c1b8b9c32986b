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
 * Checkout as the root starts it (createOrderPlacementComponent): pickup at a Moscow shop,
 * the recipient from the profile, cash on pickup, then the review step places the order; the order
 * appears in the history and the cart empties on the server, and the flow shows the order status.
 * The checkout screen is shown from the first step on, and the order is placed with its button.
 * The code applied in the cart fills the review's promo field; a promo code the server refuses
 * shows its message and leaves the order as it was.
 * Card and SBP orders go on to their payment steps.
 */
@RunWith(RobolectricTestRunner::class)
// A tall screen, so the review's list shows all its rows at once.
@Config(application = android.app.Application::class, qualifiers = "w360dp-h1600dp")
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
    private var screen: org.robolectric.android.controller.ActivityController<ComponentActivity>? = null

    private fun toReview(shown: Boolean = false, courier: Boolean = false, paid: (PaymentMethod) -> Boolean): OrderFinalizationComponent {
        if (shown) screen = Robolectric.buildActivity(ComponentActivity::class.java).setup().also {
            it.get().setContent { ThemeWrapper(false) { OrderPlacementScreen(component) } }
        }
        val delivery = (active() as Child.ChoiceDeliveryMethod).component
        fixture.awaitMain { delivery.deliveryMethods.value.data != null && !delivery.isCartEmpty() }
        if (courier) return toReviewByCourier(delivery, paid)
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

        return toPaymentAndReview(paid)
    }

    private fun toPaymentAndReview(paid: (PaymentMethod) -> Boolean): OrderFinalizationComponent {
        fixture.awaitMain { active() is Child.PaymentMethod }
        val payment = (active() as Child.PaymentMethod).component
        payment.selectPaymentMethod(payment.paymentMethods.first(paid))
        payment.onConfirmPaymentMethodClick()
        fixture.awaitMain { active() is Child.OrderFinalization }
        return (active() as Child.OrderFinalization).component
    }

    /** Courier to Tverskaya 7 in the first slot (300 ₽ below 3 000 ₽), the profile's recipient, [paid]. */
    private fun toReviewByCourier(delivery: app.orders.deliverymethod.CartComponent2, paid: (PaymentMethod) -> Boolean): OrderFinalizationComponent {
        delivery.onSelectDeliveryType(DeliveryMethodType.CourierDelivery)
        fixture.awaitMain { active() is Child.CourierDeliveryAddress }
        val address = (active() as Child.CourierDeliveryAddress).component
        address.form.onTextChanged("Тверская 7")
        fixture.awaitMain { address.suggestions.value.data?.isNotEmpty() == true }
        address.onAddressSelected(address.suggestions.value.data!!.first())
        fixture.awaitMain { active() is Child.CourierDeliveryDetails }
        val details = (active() as Child.CourierDeliveryDetails).component
        fixture.awaitMain { details.slotsState.value != null && (details.slotsState.value as app.ui.utils.LoadableState<*>).data != null }
        @Suppress("UNCHECKED_CAST")
        val slots = (details.slotsState.value as app.ui.utils.LoadableState<order_placement.ProductsGiftsAndCourierSlots>).data!!.slots
        details.selectDeliverySlot(slots.first())
        fixture.awaitMain { !details.loadingState.value && details.selectedSlotState.value != null }
        details.dismiss()
        fixture.awaitMain { active() is Child.RecipientInfoEntry }
        val recipient = (active() as Child.RecipientInfoEntry).component
        fixture.awaitMain { recipient.emailField.text.value.isNotEmpty() }
        recipient.submit()
        return toPaymentAndReview(paid)
    }

    private lateinit var point: PickupPoint

    @Test
    fun pickupOrderIsReviewedPlacedAndShown() {
        fixture.server.state.setPromo(fixture.owner, "WINTER10")
        val review = toReview(shown = true) { it is PaymentMethod.OnHandPayment }
        fixture.awaitMain { review.cartState.value.data != null }
        assertEquals(listOf(fixture.product.id), review.cartState.value.data!!.products.map { it.productId.value })
        assertEquals(point, (review.deliveryMethodState.value as DeliveryMethodDetails.SelfDelivery).pickupPoint)
        assertEquals("Анна", review.recipientInfoState.value.name.value)
        // The checkout screen, shown from the first step on as the root shows it, draws the review
        // step: the cart, the pickup point, the recipient, the payment method, the promo code and
        // the bonus write-off (the shop has the loyalty programme on), and the place button.
        val screen = this.screen!!
        fixture.awaitMain { fixture.texts(screen.get()).containsAll(listOf("1 товар", "Самовывоз", point.address, "ОФОРМИТЬ ЗАКАЗ")) }
        assertTrue(fixture.texts(screen.get()).containsAll(listOf("Анна Иванова", "При получении", "Промокод", "Бонусная программа")))
        // The code applied in the cart fills the promo code's field.
        fixture.awaitMain { review.promoCodeInputControl.text.value == "WINTER10" }
        // With no bonuses to spend, the toggle only shows its hint.
        fixture.click(screen.get(), "Бонусная программа")
        fixture.awaitMain { review.isNoBonusesHintVisible.value }

        // The harmless mistake: a promo code the server doesn't know is refused, and the order goes on without it.
        review.promoCodeInputControl.onTextChanged("nosuch")
        review.onPromoCodeConfirmClick()
        fixture.awaitMain { "Промокод NOSUCH не найден" in fixture.texts(screen.get()) }

        // The customer places the order with the screen's button.
        fixture.click(screen.get(), "ОФОРМИТЬ ЗАКАЗ")
        fixture.awaitMain { active() is Child.OrderStatus }
        val order = fixture.server.state.orders(fixture.owner).single()
        assertEquals(mapOf(fixture.product.id to 1), order.items)
        assertEquals(0, order.discount)
        assertTrue(fixture.server.state.cart(fixture.owner).items.isEmpty())
        assertTrue(outputs.isEmpty())
        // The placed order reaches the marketing SDK and the CRM.
        assertTrue(com.useinsider.insider.j_2.d.events.any { it.name == "order_created" && it.parameters["order_id"] in listOf(order.id.toString(), order.number) })
        assertTrue(cloud.galvenor.mobile_sdk.Galvenor.pendingOperations.any { it.systemName == "createOrder" })
        // The same screen goes on to the status step: the order needs no payment, so its status
        // ends the wait (no loader left spinning) and the button to go on shows.
        fixture.awaitMain { fixture.texts(screen.get()).containsAll(listOf("Заказ оформлен", "ПРОДОЛЖИТЬ ОФОРМЛЕНИЕ")) }
        screen.pause().stop().destroy()
    }

    /** A courier order's review: the total under the list holds the slot's 300 ₽. */
    @Test
    fun courierReviewTotalHoldsTheDelivery() {
        val review = toReview(shown = true, courier = true) { it is PaymentMethod.OnHandPayment }
        fixture.awaitMain { review.cartState.value.data != null }
        val delivery = review.deliveryMethodState.value.price
        assertEquals(catalog2.Money(catalog2.MoneyAmount(300, 0)), delivery)
        val total = review.cartState.value.data!!.orderDetails.totalAmount.add(delivery)
        fixture.awaitMain { "Итого: $total" in fixture.texts(screen!!.get()) }
        screen!!.pause().stop().destroy()
    }

    /** A Dolyame order is paid from a bank app: placing it opens the bank list. */
    @Test
    fun dolyameOrderOpensTheBankList() {
        toReview { it is PaymentMethod.TSharesPayment }.onOrderClick()
        fixture.awaitMain { active() is Child.VelriZa }
        assertEquals(5, fixture.server.state.orders(fixture.owner).single().paymentMethod)
    }

    /** Card and SBP payment as the flow reaches them: a card order goes to online payment, an SBP link to the bank list. */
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
