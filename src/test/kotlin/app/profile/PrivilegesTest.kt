/*
 * Signs a customer in, orders 30 of the highest-priced product on the stub server, then builds the
 * privileges component directly from Koin's dependencies and waits on the main looper for its
 * data. It checks the card's status against the order price, the bonus balance, and the cashback
 * both in the data and on the drawn screen. Finally it checks that the bar code and history clicks
 * reach the output list in order.
 */
package app.profile

import catalog2.LoyaltyStatus
import loyalty.LoyaltyActions
import loyalty.RetryScreen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.component.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import profileprivileges.RealProfilePrivilegesComponent

/** The card's status, points and cashback follow what the customer bought; the bar code opens. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PrivilegesTest {
    private val env = ProfileKoin()

    @After
    fun stop() = env.stop()

    @Test
    fun statusAndCashbackFollowPurchases() {
        val phone = "79990000009"
        env.signIn(phone)
        val state = env.server.state
        // maxBy throws if the server serves no products.
        val product = state.data.products.maxBy { it.price }.id
        state.setItem(env.owner, product, 30)
        state.select(env.owner, product, true)
        val order = state.placeOrder(env.owner, "2026-03-01T10:00:00Z")

        val outputs = mutableListOf<LoyaltyActions.Event>()
        val f = env.factory
        // As ProfileChildFactory builds the Privileges child.
        val component = RealProfilePrivilegesComponent(env.context, { outputs += it }, f.get(), f.get())
        // Blocks until the state holds data, failing after 10 s.
        val privileges = env.await { component.state.value.data }

        val card = privileges.norviTec
        // Thresholds are tried from the top: a price of 30000 is under 100000 but at least 25000,
        // so Gold; anything under 25000 is Black.
        val expected = if (order.price >= 100000) LoyaltyStatus.Platinum else if (order.price >= 25000) LoyaltyStatus.Gold else LoyaltyStatus.Black
        assertEquals(expected, card.status)
        // Integer division: an order price of 30000 gives 1500.
        assertEquals(order.price / 20, card.totalBonusBalance.value)
        assertEquals("${card.cashbackPercent}%", privileges.privileges.single().value)
        val texts = env.texts(env.show { RetryScreen(component) })
        // The screen shows the status name in capitals, e.g. Gold as GOLD.
        assertTrue(expected.name.uppercase() in texts && "${card.cashbackPercent}%" in texts)

        component.onBarCodeClick()
        component.onOperationHistoryClick()
        // The list order must match the click order.
        assertEquals(listOf(LoyaltyActions.Event.BarCodeRequested(card), LoyaltyActions.Event.OperationHistoryRequested), outputs)
    }
}
