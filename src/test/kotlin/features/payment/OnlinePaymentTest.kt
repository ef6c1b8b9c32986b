/*
 * Places a card-payment order through CheckoutFixture. PaymentComponent is then built by hand with
 * a resumed lifecycle and three services from the fixture's Koin factory, and its screen is
 * rendered in a Robolectric activity. The test checks the single WebView's loaded URL and calls
 * its client's override hook with a hand-made request. A pause and resume of the lifecycle stands
 * for the customer coming back, after which exactly one PaymentCompleted output is expected.
 * webViews finds the view, and request builds the request passed to the client.
 */
package features.payment

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import app.ui.theme.ThemeWrapper
import checkouttest.CheckoutFixture
import com.arkivanov.decompose.DefaultComponentContext
import com.arkivanov.essenty.lifecycle.LifecycleRegistry
import com.arkivanov.essenty.lifecycle.pause
import com.arkivanov.essenty.lifecycle.resume
import order_placement.OnlinePaymentType
import order_placement.OrderPaymentLinkDetails
import order_placement.PaymentInfo
import order_placement.PaymentMethod
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.component.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * An order placed for card payment gets a payment link; the payment screen loads it in its
 * web view and opens the pages it leaves for in the browser and, for a Tinkoff link, reports the payment when the customer comes back.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class OnlinePaymentTest {
    private val fixture = CheckoutFixture()

    @After
    fun stop() = fixture.stop()

    @Test
    fun cardOrderIsPaidThroughItsLinkAndReturningCompletes() {
        // The cast fails unless the placed order produced an online payment.
        val placed = fixture.placeOrder(PaymentMethod.CardOnlinePayment(emptyList())) as PaymentInfo.OnlinePayment
        // The payment link must end with the path /orders/ followed by the order id.
        assertTrue(placed.paymentLink.url.endsWith("/orders/${placed.orderId.value}"))
        assertEquals(1, fixture.server.state.orders(fixture.owner).size)
        // Placing the order must record one order for the owner and empty the owner's cart.
        assertTrue(fixture.server.state.cart(fixture.owner).items.isEmpty())

        val outputs = mutableListOf<PaymentCallbacks.PaymentOutput>()
        // The lifecycle is resumed before the component is created, and the test pauses and
        // resumes it later.
        val lifecycle = LifecycleRegistry().apply { resume() }
        // Built as the checkout flow's child factory builds it, its services from Koin.
        val component = PaymentComponent(
            DefaultComponentContext(lifecycle), placed.orderId,
            OrderPaymentLinkDetails(placed.paymentLink, null, OnlinePaymentType.Tinkoff, null), true,
            { outputs += it }, fixture.factory.get(), fixture.factory.get(), fixture.factory.get(),
        )
        // Creating the component must already have tracked online_payment_start as the most recent
        // event.
        assertEquals("online_payment_start", fixture.tracked.last().name)

        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { ThemeWrapper(false) { renderPaymentComponent(component) } }
        // Runs pending main-looper work so the screen is composed and the web view has loaded
        // before it is inspected.
        shadowOf(Looper.getMainLooper()).idle()
        val webView = webViews(activity.window.decorView).single()
        // The web view must have loaded the payment link itself.
        assertEquals(placed.paymentLink.url, shadowOf(webView).lastLoadedUrl)
        // The bank's 3-D Secure page is left to the browser.
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, request("https://bank.example/3ds")))
        // The true returned above has to go with a started ACTION_VIEW activity for the same URL.
        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://bank.example/3ds", opened.dataString)

        // The customer comes back from the bank's page.
        lifecycle.pause()
        // The resume after a pause must report PaymentCompleted with the order id and true, and
        // nothing else.
        lifecycle.resume()
        assertEquals(listOf<PaymentCallbacks.PaymentOutput>(PaymentCallbacks.PaymentOutput.PaymentCompleted(placed.orderId, true)), outputs)
    }

    /**
     * Searches the tree depth-first for WebView instances without descending into them.
     */
    private fun webViews(view: View): List<WebView> = when (view) {
        is WebView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { webViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Builds a main-frame GET request marked as a redirect, with no user gesture and no headers.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = true
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders(): Map<String, String> = emptyMap()
    }
}
