package telvidex

import app.di8.ComponentFactory
import authtest.AuthTestKoin
import cart2.CartButtonState
import app.message.domain.SnackbarMessage
import catalog2.OfferId
import catalog2.ProductId
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import messages.MessageService
import com.arkivanov.decompose.DefaultComponentContext
import com.arkivanov.essenty.lifecycle.LifecycleRegistry
import com.arkivanov.essenty.lifecycle.resume
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The quick product sheet (job 4): the main component picks an offer from a list, the sheet loads
 * it from the stub server and, as it has a single volume, puts it in the cart with the added-to-cart
 * card; the cart button then sends the user to the cart.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TelviDexTest {

    // The stub server and the app's Koin modules as App.onCreate starts them (AppMetrica too).
    private val fixture = AuthTestKoin()
    private val koin = fixture.start()

    @After
    fun stop() = fixture.stop()

    private fun idleUntil(done: () -> Boolean) = fixture.awaitTrue(Duration.ofMillis(50), done)

    @Test
    fun theChosenOfferGoesToTheCartFromTheSheet() {
        val outputs = mutableListOf<TelviDexComponent.Output>()
        val sheet = koin.get<ComponentFactory>().getTelviDexPresenter(
            DefaultComponentContext(LifecycleRegistry().apply { resume() }),
        ) { outputs += it } as RealTelviDexComponent

        val messages = mutableListOf<SnackbarMessage>()
        CoroutineScope(Dispatchers.Unconfined).launch { koin.get<MessageService>().observe().collect { messages += it } }

        // As the main component's updateProductSelection does.
        sheet.isExpanded.value = true
        sheet.variantId.value = OfferId(101)
        sheet.skuId.value = ProductId(101)

        idleUntil { sheet.cartCountFlow().value == 1 && sheet.bannerFlow().value is CartButtonState.InCart }
        assertEquals("Miss Dior, парфюмерная вода 50 мл", sheet.productDetailsFlow().value.data!!.name)
        idleUntil { messages.any { it is SnackbarMessage.ShowCard } }

        sheet.setBanner(sheet.bannerFlow().value!!)
        assertEquals(listOf(TelviDexComponent.Output.Click.GoToCart), outputs)
    }
}
