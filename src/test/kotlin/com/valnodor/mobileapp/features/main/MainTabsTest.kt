package com.valnodor.mobileapp.features.main

import app.auth.AuthRepository
import app.di8.ComponentFactory
import authtest.AuthTestKoin
import catalog2.OfferId
import catalog2.ProductId
import catalog2.ShopService
import com.arkivanov.decompose.DefaultComponentContext
import com.arkivanov.essenty.lifecycle.LifecycleRegistry
import com.arkivanov.essenty.lifecycle.resume
import com.valnodor.mobileapp.features.catalog.presentation.CatalogComponent
import com.valnodor.mobileapp.features.main.presentation.MainComponent
import deeplink.Deeplink
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The main component as the root creates it (createMainComponent), against the stub shop server:
 * the bottom bar's tabs, the cart badge (through sign-in and sign-out) and a link routed into the
 * Catalog tab.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MainTabsTest {

    private val env = AuthTestKoin()
    private val koin = env.start()
    private val outputs = mutableListOf<MainComponent.Output>()
    private val main = koin.get<ComponentFactory>()
        .createMainComponent(DefaultComponentContext(LifecycleRegistry().apply { resume() })) { outputs += it }

    @After
    fun stop() = env.stop()

    private fun active() = main.childStack.value.active.instance

    @Test
    fun eachTabOpensFromTheBottomBar() {
        assertTrue(active() is MainComponent.Child.Home)
        val opened = MainComponent.Tab.entries.map { tab -> main.selectTab(tab); active()::class.simpleName }
        assertEquals(listOf("Home", "Catalog", "Favorites", "Profile", "Cart"), opened)
        assertTrue(outputs.isEmpty())
    }

    @Test
    fun theCartBadgeShowsTheCountAfterAnItemIsAddedAndTheSessionsCartOnSignInAndOut() {
        env.awaitTrue { main.cartCount.value == 0 }
        MainScope().launch { koin.get<ShopService>().setUserCard(OfferId(101), ProductId(101), 1) }
        env.awaitTrue { main.cartCount.value == 1 }

        // Signed in, the badge counts the account's cart (the guest's item joins its own).
        val phone = "79990000073"
        env.server.state.setItem("+$phone", 107, 1)
        val auth = koin.get<AuthRepository>()
        runBlocking {
            auth.requestConfirmationCode(phone, "captcha-token")
            auth.loginByConfirmationCode(phone, env.server.state.codeFor("+$phone")!!, true)
        }
        env.awaitTrue { main.cartCount.value == 2 }
        // Signed out, the guest's cart, empty.
        runBlocking { auth.logout(false) }
        env.awaitTrue { main.cartCount.value == 0 }
    }

    @Test
    fun theBrandsLinkOpensTheBrandsListInTheCatalogTab() {
        main.onDeeplink(Deeplink.Brands)
        val catalog = (active() as MainComponent.Child.Catalog).component
        assertTrue(catalog.childStack.value.active.instance is CatalogComponent.Child.Brands)
    }
}
