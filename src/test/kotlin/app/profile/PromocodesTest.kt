package app.profile

import app.promo.screen.RetryableScreen
import org.junit.Assert.assertTrue
import org.junit.Assert.assertFalse
import app.promo.screen.RealProfilePromocodesComponent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.component.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The profile's promo codes load from the server and filter by kind. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PromocodesTest {
    private val env = ProfileKoin()

    @After
    fun stop() = env.stop()

    /** Signs in and builds the component as ProfileChildFactory builds the Promocodes child. */
    private fun signedInComponent(): RealProfilePromocodesComponent {
        env.signIn()
        val f = env.factory
        return RealProfilePromocodesComponent(env.context, f.get(), f.get(), f.get(), f.get(), f.get())
    }

    @Test
    fun promoCodesLoadFilterAndCopy() {
        val component = signedInComponent()

        val codes = env.await { component.promoCodes.value.data }
        val served = env.server.state.data.promoCodes
        assertEquals(served.map { it.code }.toSet(), codes.map { it.number }.toSet())

        component.onPromoClick("personal")
        assertEquals(codes.filter { !it.isMass }, component.getState().value)
        assertEquals("personal", component.getNotifications().value)
    }

    @Test
    fun screenListsTheCodesAndFiltersByTab() {
        val component = signedInComponent()
        val view = env.show { RetryableScreen(component) }
        val texts = env.await { env.texts(view).takeIf { "WINTER10" in it } }
        assertTrue("DIOR15" in texts && "Скидка 10%" in texts)
        // The first tab, "Все", is the one marked.
        val (all, public, personal) = listOf("Все", "Общие", "Персональные").map { env.textColor(view, it) }
        assertTrue(all != public && public == personal)
        // The served codes are all mass codes: the personal tab has none and says so.
        env.click(view, "Персональные")
        env.await { env.texts(view).takeIf { "WINTER10" !in it && "Промокодов пока нет" in it } }
        assertFalse("DIOR15" in env.texts(view))
    }

    @Test
    fun loadedCodesShowWithoutATabClick() {
        val component = signedInComponent()
        val codes = env.await { component.promoCodes.value.data }
        assertEquals(codes, env.await { component.getState().value?.takeIf { it.isNotEmpty() } })
    }
}
