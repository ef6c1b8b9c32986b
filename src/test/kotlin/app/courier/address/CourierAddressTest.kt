package app.courier.address

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import app.ui.theme.ThemeWrapper
import checkouttest.CheckoutFixture
import order_placement.UserDeliveryAddress
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.component.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The courier address screen lists the customer's recent addresses and finds addresses for
 * the text typed; an address without a house is sent back to the field with a message, a full one
 * is handed on.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CourierAddressTest {
    private val fixture = CheckoutFixture()

    @After
    fun stop() = fixture.stop()

    @Test
    fun recentAndFoundAddressesAndAHouseIsNeeded() {
        // An earlier order was brought to Tverskaya 7.
        fixture.server.state.placeOrder(fixture.owner, "2026-12-01T10:00:00Z").address = "Москва, Тверская, 7"
        fixture.server.state.setItem(fixture.owner, fixture.product.id, 1)

        val events = mutableListOf<CourierDeliveryAddressComponent.Event>()
        // Built as the checkout flow's child factory builds it, its services from Koin.
        val component = RealCourierDeliveryAddressComponent(
            fixture.componentContext(), { events += it }, fixture.factory.get(), fixture.factory.get(),
        )
        fixture.awaitMain { component.addressesState.value.data != null && component.dataState.value.data != null }
        assertEquals(listOf(UserDeliveryAddress("Москва, Тверская, 7", true)), component.addressesState.value.data)
        assertEquals(false, component.submitEnabled.value)

        component.form.onTextChanged("Арбат")
        fixture.awaitMain { component.suggestions.value.data?.isNotEmpty() == true }
        assertEquals(true, component.submitEnabled.value)
        val street = component.suggestions.value.data!!.single()
        assertEquals("Москва, Арбат", street.toString())

        // The harmless mistake: an address with no house.
        component.onAddressSelected(street)
        fixture.awaitMain { component.form.error.value != null }
        assertEquals("Арбат ", component.form.text.value)
        assertTrue(events.isEmpty())

        // With the field emptied the screen lists the recent addresses again: a tap on one is handed on.
        component.form.setText("")
        val screen = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        screen.get().setContent { ThemeWrapper(false) { Screen(component) } }
        fixture.awaitMain { "Москва, Тверская, 7" in fixture.texts(screen.get()) }
        assertTrue("Адрес доставки" in fixture.texts(screen.get()))
        fixture.click(screen.get(), "Москва, Тверская, 7")
        fixture.awaitMain { events.isNotEmpty() }
        screen.pause().stop().destroy()
        val entered = events.single() as CourierDeliveryAddressComponent.Event.DeliveryAddressEntered
        assertEquals("7", entered.address.house)
        assertEquals("Тверская", entered.address.street)
        assertNotNull(entered.address.geoLatitude)
    }
}
