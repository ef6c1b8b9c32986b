/*
 * Both tests take the first pickup point that the repository's pickupPointsReplica gives for
 * Moscow and select shop delivery to it before building RealPaymentMethodComponent with that
 * point's payment methods. Events from the component are collected into a list, and
 * fixture.awaitMain waits until one has arrived. The first test drives the Compose screen: it
 * walks the activity's views down to Compose roots, collects the clickable semantics nodes, and
 * invokes OnClick on the card title and then on the confirm button. The second test calls
 * onConfirmPaymentMethodClick without picking anything. Afterwards each test checks the emitted
 * event and the server's basket.
 */
package paymentmethod

import analytics3.Param
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.ui.theme.ThemeWrapper
import com.valnodor.mobileapp.R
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The payment methods of the chosen pickup shop, SBP first; the confirmed one is sent to
 * the basket with the delivery chosen before it and handed up to the checkout flow. The customer
 * picks and confirms on PaymentMethodScreen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PaymentMethodTest {
    private val fixture = CheckoutFixture()

    @After
    fun stop() = fixture.stop()

    @Test
    fun confirmedMethodReachesTheBasketAndTheFlow() {
        // runBlocking because getData and selectDeliveryType are suspend calls and the test method
        // itself is not.
        val shop = runBlocking {
            fixture.repository.pickupPointsReplica
                .getData(CityWithFrameCoordinate(fixture.city("Москва"), null)).pickupPoints.first()
        }
        // Delivery is chosen before the component exists; the basket assertions later check that
        // this choice (2) survives the payment save.
        runBlocking { fixture.repository.selectDeliveryType(DeliveryMethodType.ToShopDelivery, shop.id) }

        val events = mutableListOf<PaymentMethodComponent.PaymentMethodEvent>()
        // The three fixture.factory.get() calls go through Koin's reified get, each resolved by
        // the type of the constructor parameter it fills.
        val component = RealPaymentMethodComponent(
            fixture.componentContext(), { events += it }, shop.availablePaymentMethods,
            fixture.factory.get(), fixture.factory.get(), fixture.factory.get(),
        )
        // Compares the classes, not the instances: the component keeps all five offered methods,
        // SBP first.
        assertEquals(
            listOf(
                PaymentMethod.SbpPayment::class, PaymentMethod.CardOnlinePayment::class, PaymentMethod.TSharesPayment::class,
                PaymentMethod.TelnoTiaPayment::class, PaymentMethod.OnHandPayment::class,
            ),
            component.paymentMethods.map { it::class },
        )

        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { ThemeWrapper(false) { PaymentMethodScreen(component) } }
        // Runs the main looper's pending work so the composition exists before the semantics tree
        // is read.
        shadowOf(Looper.getMainLooper()).idle()
        val cardTitle = activity.getString(R.string.checkout_payment_card_online)
        val titles = listOf(R.string.checkout_payment_sbp_title, R.string.checkout_payment_card_online, R.string.checkout_payment_on_hand)
        // Checks only three of the five titles.
        assertEquals(true, texts(nodes(activity)).containsAll(titles.map(activity::getString)))

        // Index 1 is CardOnlinePayment, per the order asserted above.
        val card = component.paymentMethods[1]
        // nodes() lists clickable nodes in pre-order and texts(listOf(it)) includes each node's
        // whole subtree, so this picks the outermost clickable node that contains the card title.
        click(nodes(activity).first { cardTitle in texts(listOf(it)) })
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(card, component.selectedPaymentMethod.value)
        // The search uses the upper-cased string, so it matches only a text node that holds the
        // label in upper case.
        val confirm = activity.getString(R.string.payment_method_save).uppercase()
        click(nodes(activity).first { confirm in texts(listOf(it)) })
        fixture.awaitMain { events.isNotEmpty() }

        assertEquals(listOf<PaymentMethodComponent.PaymentMethodEvent>(PaymentMethodComponent.PaymentMethodEvent.PaymentMethodChosen(card)), events)
        assertEquals(card, component.selectedPaymentMethod.value)
        assertEquals(false, component.processingState.value)
        val basket = fixture.server.state.cart(fixture.owner)
        // Payment method 2 is card online, as the second test notes; delivery method 2 is the shop
        // pickup chosen above.
        assertEquals(2, basket.paymentMethod)
        assertEquals(2, basket.deliveryMethod)
        // single() also asserts that exactly one analytics event was tracked in this test.
        assertEquals(Param.StringParam("card"), fixture.tracked.single().params!!["payment_type"])
    }

    @Test
    fun confirmWithoutPickingSavesAnOfferedMethod() {
        val shop = runBlocking {
            fixture.repository.pickupPointsReplica
                .getData(CityWithFrameCoordinate(fixture.city("Москва"), null)).pickupPoints.first()
        }
        runBlocking { fixture.repository.selectDeliveryType(DeliveryMethodType.ToShopDelivery, shop.id) }
        val events = mutableListOf<PaymentMethodComponent.PaymentMethodEvent>()
        // SBP is filtered out, so the card-online method is first in the list the component gets.
        val component = RealPaymentMethodComponent(
            fixture.componentContext(), { events += it }, shop.availablePaymentMethods.filter { it !is PaymentMethod.SbpPayment },
            fixture.factory.get(), fixture.factory.get(), fixture.factory.get(),
        )
        // Nothing is selected first; the method that gets saved and sent in the event is
        // paymentMethods.first(), here card online.
        component.onConfirmPaymentMethodClick()
        fixture.awaitMain { events.isNotEmpty() }
        val card = component.paymentMethods.first()
        assertEquals(listOf(PaymentMethodComponent.PaymentMethodEvent.PaymentMethodChosen(card)), events)
        assertEquals(2, fixture.server.state.cart(fixture.owner).paymentMethod) // card online
    }

    /**
     * Every node of each Compose root, unmerged, kept only if it has an OnClick action.
     */
    private fun nodes(activity: ComponentActivity): List<SemanticsNode> = roots(activity.window.decorView)
        .flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }
        .filter { SemanticsActions.OnClick in it.config }

    /**
     * Depth-first walk of the view tree; each Compose host view is a RootForTest, other leaf views
     * give nothing.
     */
    private fun roots(view: View): List<RootForTest> = when (view) {
        is RootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Pre-order: a node comes before all of its descendants.
     */
    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }

    /**
     * Flattens each given node's subtree, so a container's texts include those of its children.
     */
    private fun texts(nodes: List<SemanticsNode>): List<String> = nodes.flatMap { all(it) }
        .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.map { it.text }

    private fun click(node: SemanticsNode) {
        // The OnClick action's lambda is invoked directly; !! throws if the node has no lambda.
        node.config[SemanticsActions.OnClick].action!!.invoke()
    }
}
