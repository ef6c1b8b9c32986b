/*
 * Seeds the server with one placed order for a signed-in customer. It then builds the history
 * component from the Koin factory and waits for a page with operations. It checks the single
 * operation's description and points, that there is no further page, and that the rendered screen
 * shows the description.
 */
package app.profile

import app.history.calendar.DefaultProfileComponent
import app.history.calendar.ProfileScreen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.component.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The bonus history lists the points each placed order earned, in one page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BonusHistoryTest {
    private val env = ProfileKoin()

    @After
    fun stop() = env.stop()

    @Test
    fun historyShowsThePointsOfEachOrder() {
        val phone = "79990000002"
        env.signIn(phone)
        val state = env.server.state
        // On the server the owner is keyed by the phone with a leading "+".
        val owner = "+$phone"
        val product = state.data.products.first().id
        // Two of the first product are put in the cart and selected, so placeOrder turns them into
        // an order with an explicit timestamp.
        state.setItem(owner, product, 2)
        state.select(owner, product, true)
        val order = state.placeOrder(owner, "2026-03-01T10:00:00Z")

        val f = env.factory
        // As ProfileChildFactory builds the History child.
        val component = DefaultProfileComponent(env.context, f.get(), f.get())
        // Polls until the history state has data with at least one operation.
        val history = env.await { component.state.value.data?.takeIf { it.operations.isNotEmpty() } }

        val operation = history.operations.single()
        assertEquals("Заказ #${order.number}", operation.description)
        // The points are a twentieth of the order price, by integer division: a price of 1000
        // earns 50.
        assertEquals(order.price / 20, operation.bonusDelta.value)
        assertFalse(history.hasNextPage)
        // The screen lists it (its paging effect composes with the list).
        assertTrue(env.texts(env.show { ProfileScreen(component) }).contains(operation.description))
    }
}
