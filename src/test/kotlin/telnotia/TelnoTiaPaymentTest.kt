package telnotia

import android.app.Activity
import app.auth.AuthRepository
import com.valnodor.mobileapp.features.main.presentation.MainComponent
import com.yandex.pay.a_2
import drive.Drive
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Instant

/**
 * From MainActivity, a Yandex Pay order awaiting payment is paid from its details (Profile,
 * Заказы, the order, ОПЛАТИТЬ СЕЙЧАС). The server gives it its pay.ya.ru link, the checkout flow
 * hands that to TelnoTiaManager, which starts the pay SDK through MainActivity's launcher; the pay
 * host stand-in's answer (not paid) leaves the order unpaid.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TelnoTiaPaymentTest {
    private val d = Drive()
    private val owner = "+79990000021"

    @After
    fun stop() = d.stop()

    @Test
    fun aYandexPayOrderIsPaidThroughTheSdk() {
        val main = d.toMain()
        runBlocking {
            val auth = GlobalContext.get().get<AuthRepository>()
            auth.requestConfirmationCode("79990000021", "captcha-token")
            auth.loginByConfirmationCode("79990000021", d.server.state.codeFor(owner)!!, true)
        }
        d.server.state.setItem(owner, d.server.state.data.products.first { it.stock > 0 }.id, 1)
        val order = d.server.state.placeOrder(owner, Instant.now().toString()).apply { paymentMethod = 16 }
        main.selectTab(MainComponent.Tab.Profile)
        d.tap("Заказы", exact = true)
        d.tap("Заказ № ${order.id}")
        d.tap("ОПЛАТИТЬ СЕЙЧАС")

        val shadow = shadowOf(d.activity)
        val started = d.await(what = "the pay SDK") { shadow.nextStartedActivityForResult }
        assertEquals(a_2.ACTION_PAYMENT, started.intent.action)
        shadow.receiveResult(started.intent, Activity.RESULT_CANCELED, null)
        d.idle()
        assertFalse(d.server.state.orders(owner).single().paid)
    }
}
