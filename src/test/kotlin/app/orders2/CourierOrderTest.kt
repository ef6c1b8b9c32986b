/*
 * Checks checkout's courier path against the fixture's server. It fetches the slots for an
 * apartment address and takes the first one. It then selects courier delivery and the on-receipt
 * payment method that slot offers, and places the order through the same repository. Last, it
 * reads the server's state to check the stored order and the owner's cart. The fixture is made per
 * test instance and stopped after each test, so the owner's order list holds only this order,
 * which `single()` relies on.
 */
package app.orders2

import catalog2.Money
import catalog2.MoneyAmount
import checkouttest.CheckoutFixture
import kotlinx.coroutines.runBlocking
import order_placement.DeliveryAddress
import order_placement.DeliveryMethodDetails
import order_placement.DeliveryMethodType
import order_placement.PaymentInfo
import order_placement.PaymentMethod
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * What the courier-details and review steps rest on: the courier slots checkout offers for an
 * address, and a courier order placed for one of them, paid on receipt.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CourierOrderTest {
    /**
     * JUnit 4 creates one test instance per test method, so each test gets a new fixture, and
     * stop() releases it afterwards.
     */
    private val fixture = CheckoutFixture()

    @After
    fun stop() = fixture.stop()

    @Test
    fun slotsForTheAddressAndACashCourierOrder() = runBlocking {
        val repository = fixture.repository
        // The apartment set by copy is expected back in the stored address as the "кв. 5" suffix.
        val address = DeliveryAddress("Тверская, 7", "55.76", "37.60").copy(apartment = "5")
        val slots = repository.courierSlotsReplica.getData(address)
        assertEquals(9, slots.size)
        val slot = slots.first()
        assertEquals(Money(MoneyAmount(300, 0)), slot.price)
        // Only the fixture's one product is available in this slot, compared by its raw id value.
        assertEquals(listOf(fixture.product.id), slot.availableProductsAndGifts.map { it.productId.value })
        // The first method offered is SBP, so the on-receipt method has to be searched for rather
        // than taken as the first one.
        assertTrue(slot.availablePaymentMethods.first() is PaymentMethod.SbpPayment)

        // Both the delivery type and the payment are chosen on the repository before placeOrder,
        // which is expected to return a cash payment result.
        repository.selectDeliveryType(DeliveryMethodType.CourierDelivery, null)
        repository.savePaymentMethod(slot.availablePaymentMethods.first { it is PaymentMethod.OnHandPayment })
        val placed = repository.placeOrder(fixture.recipient, DeliveryMethodDetails.CourierDelivery(address, slot, "Позвонить заранее"))

        assertTrue(placed is PaymentInfo.CashPayment)
        val order = fixture.server.state.orders(fixture.owner).single()
        // The returned order id must equal the server order's id in its string form.
        assertEquals(placed.orderId.value, order.id.toString())
        assertEquals("Москва, Тверская, 7, кв. 5", order.address)
        // In roubles, as the order's prices: the status screen's total adds it.
        assertEquals(300, order.deliveryCost)
        // The server's cart records the delivery method by code, and placing the order empties its
        // items.
        assertEquals(7, fixture.server.state.cart(fixture.owner).deliveryMethod)
        assertTrue(fixture.server.state.cart(fixture.owner).items.isEmpty())
    }
}
