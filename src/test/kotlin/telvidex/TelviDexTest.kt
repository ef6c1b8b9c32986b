package telvidex

import android.os.Looper
import app.di8.ComponentFactory
import app.di8.appKoinModules
import app.update.AppVersion
import cart2.CartButtonState
import catalog2.OfferId
import catalogtest.catalogTestModule
import com.arkivanov.decompose.DefaultComponentContext
import com.arkivanov.essenty.lifecycle.LifecycleRegistry
import com.arkivanov.essenty.lifecycle.resume
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.ShopServer

/**
 * The quick product sheet (job 4): the main component picks an offer, the sheet loads it from the
 * stub server, puts it in the cart and then sends the user to the cart.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TelviDexTest {

    private val server = ShopServer().start().also { System.setProperty(ShopServer.BASE_URL_PROPERTY, it.baseUrl) }

    private val koin = startKoin {
        modules(appKoinModules() + catalogTestModule + module { single { AppVersion("3.0.69") } })
    }.koin

    @After
    fun stop() {
        stopKoin()
        server.stop()
        System.clearProperty(ShopServer.BASE_URL_PROPERTY)
    }

    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        assertTrue("condition not reached", done())
    }

    @Test
    fun theChosenOfferGoesToTheCartFromTheSheet() {
        val outputs = mutableListOf<TelviDexComponent.Output>()
        val sheet = koin.get<ComponentFactory>().getTelviDexPresenter(
            DefaultComponentContext(LifecycleRegistry().apply { resume() }),
        ) { outputs += it } as RealTelviDexComponent

        // As the main component's updateProductSelection does.
        sheet.variantId.value = OfferId(101)

        idleUntil { sheet.productDetailsFlow().value.data != null }
        assertEquals("Miss Dior, парфюмерная вода 50 мл", sheet.productDetailsFlow().value.data!!.name)
        idleUntil { sheet.bannerFlow().value is CartButtonState.AddInCart }

        sheet.setBanner(sheet.bannerFlow().value!!)
        idleUntil { sheet.cartCountFlow().value == 1 && sheet.bannerFlow().value is CartButtonState.InCart }

        sheet.setBanner(sheet.bannerFlow().value!!)
        assertEquals(listOf(TelviDexComponent.Output.Click.GoToCart), outputs)
    }
}
