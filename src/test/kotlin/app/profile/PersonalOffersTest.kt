package app.profile

import com.valnodor.mobileapp.features.personal_offers.presentation.SelviVikScreen
import app.news2.WebNewsInfo
import com.valnodor.mobileapp.features.personal_offers.presentation.SelviVikComponent
import com.valnodor.mobileapp.features.profile.presentation.ProfileComponent
import com.valnodor.mobileapp.features.profile.presentation.RealProfileComponent
import com.arkivanov.decompose.router.stack.pop
import offer.OfferRedirectType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The profile's personal offers (its SelviVik child, RealSelviVikComponent with its list)
 * show the server's offers; an offer's sheet activates it; an activated offer is no longer offered
 * for activation, also once the offers are left and opened again; an offer's news page opens in the stack.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PersonalOffersTest {
    private val env = ProfileKoin()

    @After
    fun stop() = env.stop()

    @Test
    fun offersListActivateAndOpen() = with(env) {
        signIn("79990000013")
        val profile = profile()
        profile.onSettingsClicked()
        val offersHost = (profile.active() as ProfileComponent.Child.SelviVik).component
        val list = (offersHost.stack.value.active.instance as SelviVikComponent.Child.List).component

        val offers = await { list.offersFlow.value.data?.offers }
        assertEquals(server.state.data.promoCodes.map { it.code }, offers.map { it.id })
        val offer = offers.first()
        assertEquals(OfferRedirectType.Discount, offer.type)

        // The offer's sheet, then activation through the server.
        list.onItemViewed(offer)
        assertTrue(list.isOfferAddable.value)
        list.onOfferButtonClicked(offer)
        await { list.offerDialog.isVisible().value.takeIf { !it } }
        list.onItemViewed(offer)
        assertFalse(list.isOfferAddable.value)
        list.onRefresh()
        await { list.offersFlow.value.data?.offers?.first { it.id == offer.id }?.takeIf { it.tag == null } }

        // A news item of the list opens its page over the list.
        list.onNewsInfoSelected(WebNewsInfo("Акция", "https://shop.example/actions/autumn/"))
        assertTrue(offersHost.stack.value.active.instance is SelviVikComponent.Child.WebDetails)
    }

    @Test
    fun screenShowsTheOffersAndTheSheetActivatesOne() = with(env) {
        signIn("79990000014")
        val profile = profile()
        profile.onSettingsClicked()
        val offersHost = (profile.active() as ProfileComponent.Child.SelviVik).component
        val view = show { SelviVikScreen(offersHost) }
        // The first served offer shows with its header (how many more fit depends on the window).
        await { texts(view).takeIf { "Скидка 10%" in it } }
        assertTrue("Персональные предложения" in texts(view))
        click(view, "Скидка 10%")
        // The sheet's button activates the offer for the customer.
        val sheet = await { windows().lastOrNull { "АКТИВИРОВАТЬ" in texts(it) } }
        click(sheet, "АКТИВИРОВАТЬ")
        await { server.state.profile(owner).userTags.takeIf { "offer-winter10" in it } }

        // Left and opened again, the activated offer's sheet offers no activation.
        (profile as RealProfileComponent).stack.pop()
        profile.onSettingsClicked()
        val againHost = (profile.active() as ProfileComponent.Child.SelviVik).component
        val again = show { SelviVikScreen(againHost) }
        // The cached list is stale once nothing observes it: the reopened list fetches it again.
        val list = (againHost.stack.value.active.instance as SelviVikComponent.Child.List).component
        await { list.offersFlow.value.data?.offers?.first()?.takeIf { it.tag == null } }
        await { texts(again).takeIf { "Скидка 10%" in it } }
        click(again, "Скидка 10%")
        val reopened = await { windows().lastOrNull { w -> "Скидка 10% по промокоду WINTER10" in texts(w) && w !== sheet } }
        assertFalse(texts(reopened).toString(), "АКТИВИРОВАТЬ" in texts(reopened))
    }
}
