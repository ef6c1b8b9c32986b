/*
 * Builds the gift cards component from the Koin factory with an output callback and checks where
 * each card leads. The silver card requests the purchase page, and the gold card requests nothing.
 * The second test renders the screen and waits for the balance section. It then presses its
 * buttons, expecting first the balance page request and then the purchase page request.
 */
package app.profile

import app.giftcards.GiftCardsScreen
import org.junit.Assert.assertTrue
import app.club.GiftCardType
import app.giftcards.CatalogNavigator
import app.giftcards.GiftCardsComponent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.component.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The gift cards page lists the cards; buying the electronic card opens the shop's purchase
 * page, registering a card its form.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class GiftCardsTest {
    private val env = ProfileKoin()

    @After
    fun stop() = env.stop()

    @Test
    fun cardsListAndBuyOpensThePurchasePage() {
        val outputs = mutableListOf<CatalogNavigator.Action>()
        val f = env.factory
        // As ProfileChildFactory builds the GiftCards child.
        val component = GiftCardsComponent(env.context, { outputs += it }, f.get(), f.get(), f.get(), f.get())

        // pageState is cast to a loadable state of gift cards content; await waits until its data
        // is loaded.
        @Suppress("UNCHECKED_CAST")
        val content = env.await { (component.pageState.value as app.ui.utils.LoadableState<app.club.GiftCardsContent>).data }
        val buy = content.giftCards.first { it.type == GiftCardType.Silver }
        // The silver card is the one whose event requests the purchase page.
        component.handleEvent(buy)
        assertEquals(CatalogNavigator.Action.RegistrationRequested("https://giftcards.example/purchase/"), outputs.single())

        component.handleEvent(content.giftCards.first { it.type == GiftCardType.Gold })
        // There is still only one output: the gold card's event starts no navigation.
        assertEquals(1, outputs.size)
    }

    @Test
    fun screenShowsTheBalanceEntryAndOpensTheBalancePage() {
        val outputs = mutableListOf<CatalogNavigator.Action>()
        val f = env.factory
        val component = GiftCardsComponent(env.context, { outputs += it }, f.get(), f.get(), f.get(), f.get())
        val view = env.show { GiftCardsScreen(component) }
        // The whole text list is kept once the balance title appears, and the later checks reuse
        // it.
        val texts = env.await { env.texts(view).takeIf { "Баланс подарочной карты" in it } }
        assertTrue(texts.any { it.startsWith("просто перешлите получателю") })
        env.click(view, "ВВЕДИТЕ НОМЕР")
        // The balance page's address carries the store query parameter; the purchase page's
        // address does not.
        assertEquals(CatalogNavigator.Action.RegistrationRequested("https://giftcards.example/balance/?Shop_IDP=store"), outputs.single())
        // The card sent to the recipient is the electronic one, bought online.
        assertTrue("Электронная подарочная карта" in texts)
        env.click(view, "КУПИТЬ ЭЛЕКТРОННУЮ КАРТУ")
        assertEquals(CatalogNavigator.Action.RegistrationRequested("https://giftcards.example/purchase/"), outputs.last())
    }
}
