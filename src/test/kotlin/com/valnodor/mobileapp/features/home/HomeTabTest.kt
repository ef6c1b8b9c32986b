/*
 * Checks the Home tab that ComponentFactory builds for a guest against the stub shop server: the
 * loaded feed, pull-to-refresh, a refused favourite, the outputs each tap sends upward, and
 * pushing and popping the Events screen on the tab's own child stack. Each test gets a fresh test
 * instance, so the Koin environment, the output list and the component are built anew in the field
 * initialisers and the environment is stopped after the test. Every test goes through loadedMain
 * first, which needs Main to be the active child and waits until the paged products have arrived.
 */
package com.valnodor.mobileapp.features.home

import app.di8.ComponentFactory
import app.errors.ErrorHandler
import app.news2.WebNewsInfo
import app.orders.events.HomeActions
import authtest.AuthTestKoin
import buttons.ButtonOption
import com.arkivanov.decompose.DefaultComponentContext
import com.arkivanov.essenty.lifecycle.LifecycleRegistry
import com.arkivanov.essenty.lifecycle.resume
import com.valnodor.mobileapp.features.home.presentation.ClubRequested
import com.valnodor.mobileapp.features.home.presentation.DeliveryRequested
import com.valnodor.mobileapp.features.home.presentation.GiftCardsRequested
import com.valnodor.mobileapp.features.home.presentation.HomeComponent
import com.valnodor.mobileapp.features.home.presentation.MyOrdersRequested
import com.valnodor.mobileapp.features.home.presentation.ProductDetailsRequested
import com.valnodor.mobileapp.features.home.presentation.ProductsWithDiscountRequested
import com.valnodor.mobileapp.features.home.presentation.RealHomeComponent
import com.valnodor.mobileapp.features.home.presentation.SearchRequested
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The Home tab as the main screen builds it (createHomeComponent through ComponentFactory), its
 * main screen the stack's first child, against the stub shop server, for a guest.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class HomeTabTest {

    private val env = AuthTestKoin()
    private val koin = env.start()
    /**
     * Collects every output the tab sends upward, in order. Tests compare the whole list, so any
     * unexpected extra output makes them fail.
     */
    private val outputs = mutableListOf<HomeComponent.Output>()
    /**
     * The lifecycle is resumed before the component is built, so the component starts out active.
     */
    private val home = koin.get<ComponentFactory>().createHomeComponent(
        DefaultComponentContext(LifecycleRegistry().apply { resume() }),
        onOutput = { outputs += it },
    )

    @After
    fun stop() = env.stop()

    /**
     * The top child of the tab's stack. Callers cast it, so a wrong screen shows up as a
     * ClassCastException or a failed `is` check.
     */
    private fun active() = home.childStack.value.active.instance

    /**
     * Throws if Main is not the active child. It waits only for the paged products, and the test
     * then reads the header, brands, featured and marks at once, so it relies on those being
     * filled in by that point as well.
     */
    private fun loadedMain(): HomeActions {
        val main = (active() as HomeComponent.Child.Main).component
        main.onLoad()
        env.idleUntil { main.pagedProducts.value.data != null }
        return main
    }

    @Test
    fun aGuestSeesTheFeedFromTheServerAndRefreshesIt() {
        val main = loadedMain()

        // The guest's city comes from the server once the city sheet has detected it.
        assertEquals("Москва", main.header.value.name)
        assertEquals(listOf("Новинки парфюмерии", "Скидки на макияж"), main.brands.value.map { it.title })
        assertEquals(
            listOf("Miss Dior, парфюмерная вода 50 мл", "Idôle, парфюмерная вода 50 мл"),
            main.featured.value.map { it.name },
        )
        assertEquals(listOf("Мастер-класс по макияжу", "Дни ароматов"), main.marks.value!!.events.map { it.title })
        assertEquals("Dior", main.brandAd.value!!.title)

        // isRefreshing is already true straight after onRefresh, before any idling. Once it drops
        // back, the featured list still holds the server's two products.
        main.onRefresh()
        assertTrue(main.isRefreshing.value)
        env.idleUntil { !main.isRefreshing.value }
        assertFalse(main.isRefreshing.value)
        assertEquals(2, main.featured.value.size)

        // A guest can't keep favourites: the feed keeps the product unmarked and asks for sign-in.
        var signInAsked = false
        // The subscription is made before the tap so that the sign-in request is not missed. It
        // runs in the feed's own scope, so it ends when that scope is cancelled.
        koin.get<ErrorHandler>().authorizationFlow.onEach { signInAsked = true }.launchIn(main.coroutineScope)
        val product = main.featured.value.first()
        main.onFavoriteChanged(product.offerId.value, true)
        env.idleUntil { signInAsked }
        assertTrue(signInAsked)
        assertFalse(main.featured.value.first().isFavorite)
    }

    @Test
    fun aBannerTapGoesUpWithItsLink() {
        val main = loadedMain()
        val banner = main.brands.value.first()

        main.onBannerClick(banner)

        // single() fails on zero outputs or on more than one, so the tap must send exactly one
        // BannerClicked.
        val clicked = outputs.single() as HomeComponent.Output.BannerClicked
        assertEquals("storeapp://catalog/parfyumeriya", clicked.banner.url)
    }

    @Test
    fun shortcutsGoUpAsTheirOutputs() {
        val main = loadedMain()
        val product = main.featured.value.first()

        // The calls are made in the same order as the expected list below, and the list is
        // compared whole. For example, onBrandsClick must produce BrandDetailsRequested carrying
        // the brand ad's brandCode, and onCartClick must produce ProductsAddedToCart.
        main.onSearchClick()
        main.onOrdersClick()
        main.onGiftCardClick()
        main.onEffect(ButtonOption.Discounts("Скидки"))
        main.onLogin()
        main.onCitySelected()
        main.onBrandsClick()
        main.onDeliveryClick()
        main.onClubClick()
        main.onCartClick()
        main.onProductClick(product.offerId, product.productId, null, null, null)

        assertEquals(
            listOf(
                SearchRequested, MyOrdersRequested, GiftCardsRequested, ProductsWithDiscountRequested,
                HomeComponent.Output.AuthRequested, HomeComponent.Output.CityChoosingRequested,
                HomeComponent.Output.BrandDetailsRequested(main.brandAd.value!!.brandCode),
                DeliveryRequested, ClubRequested, HomeComponent.Output.ProductsAddedToCart,
                ProductDetailsRequested(product.offerId, product.productId, null, null, null),
            ),
            outputs,
        )
    }

    @Test
    fun eventsOpenOnTheHomeStackAndBackReturnsToTheFeed() {
        val main = loadedMain()
        // Built by hand. The stack check compares configurations with equals, so this value has to
        // match the one the component pushes.
        val event = WebNewsInfo("Мастер-класс по макияжу", "https://store.example/events/spring-masterclass")

        main.onEventClick(event)
        assertEquals(
            listOf(RealHomeComponent.ChildConfig.Main, RealHomeComponent.ChildConfig.Events(event)),
            home.childStack.value.items.map { it.configuration },
        )
        assertTrue(active() is HomeComponent.Child.Events)

        // Pops Events, which leaves Main on top again.
        home.handleBack()
        assertTrue(active() is HomeComponent.Child.Main)

        // The events list alone, from the home buttons.
        main.onEffect(ButtonOption.GarmeLix("События"))
        assertEquals(RealHomeComponent.ChildConfig.Events(), home.childStack.value.active.configuration)
        assertTrue(outputs.isEmpty())
    }
}
