package app.orders.deliverymethod

import checkouttest.CheckoutFixture
import com.valnodor.mobileapp.R
import order_placement.DeliveryMethodType
import order_placement.DeliveryOption
import org.junit.After
import org.koin.core.component.get
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The delivery methods offered for the customer's city come from checkout data; choosing
 * one moves on to the courier or the pickup step, or back to the cart when it changed meanwhile.
 * The customer picks on DeliveryMethodContent.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DeliveryMethodTest {
    private val fixture = CheckoutFixture()

    @After
    fun stop() = fixture.stop()

    // Built as the checkout flow's child factory builds it, its services from Koin.
    private fun component(city: String, events: MutableList<CartComponent2.CartEvent>) = RealDeliveryMethodComponent(
        fixture.componentContext(), { events += it }, false, fixture.factory.get(), fixture.factory.get(),
        fixture.cities(fixture.city(city)),
    )

    @Test
    fun cityWithShopsOffersCourierAndPickupAndPickupLeadsToSelfDelivery() {
        val events = mutableListOf<CartComponent2.CartEvent>()
        val component = component("Москва", events)
        fixture.awaitMain { component.deliveryMethods.value.data != null }
        assertEquals(
            listOf(DeliveryMethodType.CourierDelivery, DeliveryMethodType.PickupDelivery),
            component.deliveryMethods.value.data!!.map(DeliveryOption::type),
        )

        fixture.awaitMain { component.cartItems != null }
        val screen = fixture.show { DeliveryMethodContent(component) }
        val pickup = screen.getString(R.string.order_placement_delivery_method_name_self)
        val shown = listOf(R.string.order_placement_texts_mocked_two_items, R.string.order_placement_delivery_method_name_courier)
        assertTrue(fixture.texts(screen).containsAll(shown.map(screen::getString) + pickup))
        fixture.click(screen, pickup)
        fixture.awaitMain { events.isNotEmpty() }
        assertEquals(listOf<CartComponent2.CartEvent>(CartComponent2.CartEvent.SelfDeliveryRequested), events)
    }

    @Test
    fun cityWithoutShopsOffersCourierOnlyAndACartChangedMeanwhileGoesBack() {
        val events = mutableListOf<CartComponent2.CartEvent>()
        val component = component("Казань", events)
        fixture.awaitMain { component.deliveryMethods.value.data != null }
        assertEquals(listOf(DeliveryMethodType.CourierDelivery), component.deliveryMethods.value.data!!.map(DeliveryOption::type))

        // The cart changes on the server after the screen read it.
        fixture.awaitMain { component.cartItems != null }
        val other = fixture.server.state.data.products.first { it.stock > 0 && it.id != fixture.product.id }
        fixture.server.state.setItem(fixture.owner, other.id, 1)
        component.onSelectDeliveryType(DeliveryMethodType.CourierDelivery)
        fixture.awaitMain { events.isNotEmpty() }
        assertEquals(listOf<CartComponent2.CartEvent>(CartComponent2.CartEvent.CartChanged), events)
    }
}
