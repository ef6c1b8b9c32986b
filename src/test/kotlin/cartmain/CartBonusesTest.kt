/*
 * Drives order placement from the delivery choice to the review step against the stub shop server.
 * It then flips the bonus write-off toggle and checks both the review's cart and the server's
 * cart. The fixture fills the profile and pins the city source before the component is created.
 * Each step of toReview waits on the main looper for what the previous step loaded before acting
 * on it. One test seeds a past order so that bonuses exist; the other has none.
 */
package cartmain

import app.orders.placement.OrderFinalizationComponent
import catalog2.CityDataSource
import catalog2.Money
import catalog2.MoneyAmount
import checkouttest.CheckoutFixture
import com.valnodor.mobileapp.features.order_placement.createOrderPlacementComponent
import com.valnodor.mobileapp.features.orders.presentation.order_placement.OrderPlacementComponent.Child
import com.valnodor.mobileapp.features.orders.presentation.order_placement.self_delivery.SelfDeliveryComponent
import order_placement.DeliveryMethodType
import order_placement.PaymentMethod
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.OrderState

/**
 * The write-off toggle of the order review
 * (onWriteOffBonusesToggleClick → ShopService.setBonus → baskets:set-promo), reached as the
 * customer reaches it from the cart (createOrderPlacementComponent, pickup, recipient, cash).
 * The server pays a part of the sum with the customer's bonuses; with no bonuses the toggle only
 * shows its hint (the harmless case).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CartBonusesTest {
    /**
     * The profile is filled first because the recipient step later waits for its email field to be
     * prefilled from it. The city module is loaded into the already running Koin so that
     * CityDataSource resolves to this single city.
     */
    private val fixture = CheckoutFixture("79990000031").apply {
        server.state.profile(owner).apply {
            firstName = "Анна"
            lastName = "Иванова"
            email = "anna@example.com"
        }
        val city = cities(city("Москва"))
        koin.loadModules(listOf(module { single<CityDataSource> { city } }))
    }

    @After
    fun stop() = fixture.stop()

    /**
     * Must stay below fixture, because property initializers run in order. The component may only
     * be built once the profile and the city module are in place.
     */
    private val component = fixture.factory.createOrderPlacementComponent(fixture.componentContext()) {}

    private fun active() = component.childStack.value.active.instance

    /** Pickup at the first shop, the profile's recipient, cash: the review step. */
    private fun toReview(): OrderFinalizationComponent {
        val delivery = (active() as Child.ChoiceDeliveryMethod).component
        fixture.awaitMain { delivery.deliveryMethods.value.data != null && !delivery.isCartEmpty() }
        delivery.onSelectDeliveryType(DeliveryMethodType.PickupDelivery)
        fixture.awaitMain { active() is Child.SelfDelivery }
        val map = ((active() as Child.SelfDelivery).component.stack.value.active.instance as SelfDeliveryComponent.Child.Map).component
        fixture.awaitMain { map.mapUpdates.value.data != null }
        val point = map.mapUpdates.value.data!!.pickupPointContent.pickupPoints.first()
        map.selectPickupPoint(point)
        // Waits until the server's cart records the chosen delivery method and the map has stopped
        // loading. This way the pickup click acts on a selection the server already holds.
        fixture.awaitMain { fixture.server.state.cart(fixture.owner).deliveryMethod != null && !map.isLoading.value }
        map.onPickupClick(point)
        fixture.awaitMain { active() is Child.RecipientInfoEntry }
        val recipient = (active() as Child.RecipientInfoEntry).component
        // A non-empty email shows the profile has reached the form, so submit sends a filled
        // recipient.
        fixture.awaitMain { recipient.emailField.text.value.isNotEmpty() }
        recipient.submit()
        fixture.awaitMain { active() is Child.PaymentMethod }
        val payment = (active() as Child.PaymentMethod).component
        payment.selectPaymentMethod(payment.paymentMethods.first { it is PaymentMethod.OnHandPayment })
        payment.onConfirmPaymentMethodClick()
        fixture.awaitMain { active() is Child.OrderFinalization }
        return (active() as Child.OrderFinalization).component
    }

    private fun OrderFinalizationComponent.cart() = cartState.value.data

    @Test
    fun bonusesPayPartOfTheOrderAndTheToggleTakesThemBack() {
        // An earlier order of 2 000 ₽ earned 100 bonuses.
        fixture.server.state.orders(fixture.owner) += OrderState(1, "VN-1", emptyMap(), 2000, 0, "done", "2026-01-10")
        // The review's total is product.price times 100 in MoneyAmount terms, so 100 bonuses
        // written off lower it by 10000. For example, a price of 500 gives totals of 50000, then
        // 40000, then 50000 again.
        val price = fixture.product.price * 100
        val review = toReview()
        fixture.awaitMain { review.cart() != null }
        assertEquals(100, review.cart()!!.orderDetails.bonuses.writeOff.value)
        assertEquals(Money(MoneyAmount(price)), review.cart()!!.orderDetails.totalAmount)

        review.onWriteOffBonusesToggleClick(true)
        fixture.awaitMain { review.cart()?.orderDetails?.totalAmount == Money(MoneyAmount(price - 10000)) }
        // The server's spendBonuses flag and the review's isSpendBonuses both turn true. So the
        // toggle went through to the server, not only the screen.
        assertEquals(true, fixture.server.state.cart(fixture.owner).spendBonuses)
        assertEquals(true, review.cart()!!.orderDetails.isSpendBonuses)

        review.onWriteOffBonusesToggleClick(false)
        fixture.awaitMain { review.cart()?.orderDetails?.totalAmount == Money(MoneyAmount(price)) }
        assertEquals(false, fixture.server.state.cart(fixture.owner).spendBonuses)
    }

    @Test
    fun withNoBonusesTheToggleShowsItsHintAndSendsNothing() {
        val review = toReview()
        fixture.awaitMain { review.cart() != null }
        assertEquals(0, review.cart()!!.orderDetails.bonuses.writeOff.value)

        // With a write-off of 0, the toggle only raises the hint. The server's flag and the
        // review's flag both stay false.
        review.onWriteOffBonusesToggleClick(true)
        fixture.awaitMain { review.isNoBonusesHintVisible.value }
        assertFalse(fixture.server.state.cart(fixture.owner).spendBonuses)
        assertFalse(review.cart()!!.orderDetails.isSpendBonuses)
    }
}
