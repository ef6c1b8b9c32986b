package telnotia

import android.app.Activity
import androidx.activity.ComponentActivity
import app.events3.FlowProvider
import app.telnotia.YPayLauncher
import checkouttest.CheckoutFixture
import com.valnodor.mobileapp.features.order_placement.createOrderPlacementComponent
import com.valnodor.mobileapp.features.orders.presentation.order_placement.OrderPlacementComponent
import com.yandex.pay.YPayResult
import com.yandex.pay.a_2
import order_placement.OrderPaymentLinkDetails
import order_placement.PaymentInfo
import order_placement.PaymentMethod
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import payment.PaymentProcessCallback

/**
 * Job 10: an order placed for Yandex Pay gets a pay.ya.ru link; the checkout flow hands it to
 * TelnoTiaManager, which starts the pay SDK through the activity's launcher and sends the customer
 * on to the orders; the pay host's answer (here: not paid) reaches the app's callback.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TelnoTiaPaymentTest {
    private val fixture = CheckoutFixture()

    @After
    fun stop() = fixture.stop()

    @Test
    fun yandexPayLinkStartsTheSdkAndItsAnswerReachesTheApp() {
        val placed = fixture.placeOrder(PaymentMethod.TelnoTiaPayment(emptyList())) as PaymentInfo.TelnoTiaPayment
        assertTrue(placed.paymentLink.url.startsWith("https://pay.ya.ru/"))

        // The launcher is made while its activity is created, as registerForActivityResult requires.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).create()
        val results = mutableListOf<YPayResult>()
        val launcher = YPayLauncher(activity.get(), object : PaymentProcessCallback {
            override fun onFinish(result: YPayResult) {
                results += result
            }
        })
        activity.start().resume()
        fixture.koin.get<FlowProvider>().flow.value = launcher
        val manager = fixture.koin.get<TelnoTiaManager>()
        fixture.awaitMain { manager.isAvailable() }

        val outputs = mutableListOf<OrderPlacementComponent.Output>()
        val component = fixture.factory.createOrderPlacementComponent(fixture.componentContext()) { outputs += it }
        component.navigateTo(placed.orderId.value, OrderPaymentLinkDetails(placed.paymentLink, null, null, null))
        assertEquals(listOf<OrderPlacementComponent.Output>(OrderPlacementComponent.Output.MyOrdersRequested), outputs)

        val shadow = shadowOf(activity.get())
        fixture.awaitMain { shadow.peekNextStartedActivityForResult() != null }
        val started = shadow.nextStartedActivityForResult
        assertEquals(a_2.ACTION_PAYMENT, started.intent.action)

        // The pay host stand-in answers not paid.
        shadow.receiveResult(started.intent, Activity.RESULT_CANCELED, null)
        fixture.awaitMain { results.isNotEmpty() }
        assertEquals(listOf<YPayResult>(YPayResult.Cancelled), results)
    }
}
