package app.ui.form

import app.ui.form.CourierDeliveryCallbacks.CourierDetailsEvent
import catalog2.FavoriteJobLauncher
import app.catalog.favorites.FavoriteProductsApi
import app.catalog.favorites.FavoriteProductsRepository
import app.catalog.favorites.FavoriteProductsRepositoryImpl
import app.network.ApiServiceFactory
import catalog2.FavoriteRepository
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import app.ui.theme.ThemeWrapper
import checkouttest.CheckoutFixture
import order_placement.DeliveryAddress
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.component.get
import org.koin.dsl.binds
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The courier details screen offers the slots for the address; picking one that lacks some
 * of the cart's goods sets the cart to what the slot brings, and the details entered go out with
 * the slot.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CourierDetailsTest {
    private val fixture = CheckoutFixture().apply {
        // The cart's favourites, from the catalog module that is still left out of the build.
        koin.loadModules(listOf(module {
            single { FavoriteJobLauncher() }
            single { get<ApiServiceFactory>().createService(FavoriteProductsApi::class.java) }
            single { FavoriteProductsRepositoryImpl(get(), get(), get(), get(), get(), get()) } binds
                arrayOf(FavoriteProductsRepository::class, FavoriteRepository::class)
        }))
    }

    @After
    fun stop() = fixture.stop()

    @Test
    fun slotPickedCartFollowsAndDetailsGoOut() {
        val product = fixture.product
        // A second product lies in the cart unselected, so no slot brings it.
        val other = fixture.server.state.data.products.first { it.stock > 0 && it.id != product.id }
        fixture.server.state.setItem(fixture.owner, other.id, 1)
        fixture.server.state.cart(fixture.owner).selected.remove(other.id)
        val events = mutableListOf<CourierDetailsEvent>()
        val address = DeliveryAddress("Тверская, 7", "55.76", "37.60")
        // Built as the checkout flow's child factory builds it, its services from Koin.
        val component = RealCourierDeliveryDetailsComponent(
            fixture.componentContext(), address, fixture.factory.get(), fixture.factory.get(), fixture.factory.get(),
        ) { events += it }
        fixture.awaitMain { component.slotsState.value.data != null }
        val summary = component.slotsState.value.data!!
        assertEquals(9, summary.slots.size)
        assertEquals(setOf(product.id, other.id), summary.products.map { it.id!!.value }.toSet())
        assertEquals(listOf(product.id), summary.slots.first().availableProductsAndGifts.map { it.productId.value })

        // The harmless mistake: done before any slot is picked does nothing.
        component.dismiss()
        fixture.awaitMain { true }
        assertTrue(events.isEmpty())

        val slot = summary.slots.first()
        // The screen shows the address and the first date's slots: a tap on one picks it.
        val screen = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        screen.get().setContent { ThemeWrapper(false) { showComponentDetails(component) } }
        val interval = "${slot.deliveryIntervalFrom}-${slot.deliveryIntervalTo}"
        fixture.awaitMain { interval in fixture.texts(screen.get()) }
        assertTrue(address.toString() in fixture.texts(screen.get()))
        // The dates' heading, and the goods the slot brings by the product's name (a cart line's name is its brand).
        assertTrue(fixture.texts(screen.get()).toString(), fixture.texts(screen.get()).containsAll(listOf("Дата и время доставки", "${product.name} × 1")))
        fixture.click(screen.get(), interval)
        fixture.awaitMain { other.id !in fixture.server.state.cart(fixture.owner).items && !component.loadingState.value }
        assertEquals(1, fixture.server.state.cart(fixture.owner).items[product.id])
        assertEquals(slot, component.selectedSlotState.value)
        screen.pause().stop().destroy()

        component.buttonLabel.onTextChanged("12")
        component.helperText.onTextChanged("Позвонить заранее")
        component.dismiss()
        fixture.awaitMain { events.isNotEmpty() }
        val chosen = (events.single() as CourierDetailsEvent.CourierDeliveryChosenEvent).delivery
        assertEquals(slot, chosen.courierDeliverySlot)
        assertEquals("12", chosen.deliveryAddress.apartment)
        assertEquals(null, chosen.deliveryAddress.entrance)
        assertEquals("Позвонить заранее", chosen.commentForCourier)
    }
}
