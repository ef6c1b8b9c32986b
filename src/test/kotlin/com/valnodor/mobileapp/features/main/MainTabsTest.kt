/*
 * Builds the main component through ComponentFactory against the stub shop server and checks four
 * things: tab switching, how the drawn bottom bar marks the selected tab, the cart badge count as
 * the cart and the session change, and a brands deeplink routed into the Catalog tab. Each test
 * instance starts its own Koin environment and collects the component's outputs, and the @After
 * method stops that environment. Waits go through env.awaitTrue, which polls a condition.
 */
package com.valnodor.mobileapp.features.main

import app.auth.AuthRepository
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import app.ui.theme.ThemeWrapper
import com.valnodor.mobileapp.features.main.presentation.MainTabBar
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
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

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
        // Tabs are selected in Tab.entries order, and the simple class name of each resulting
        // active child is recorded. The expected list follows that same order, and no tab switch
        // may send an output.
        val opened = MainComponent.Tab.entries.map { tab -> main.selectTab(tab); active()::class.simpleName }
        assertEquals(listOf("Home", "Catalog", "Favorites", "Profile", "Cart"), opened)
        assertTrue(outputs.isEmpty())
    }

    /** Each tab's placeholder shows on the drawn bar, the selected one (Home) in its own colour. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theBottomBarDrawsEachTabAndTellsTheSelectedOne() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // The bar is drawn for whichever child is active; at this point that is Home.
        activity.setContent { ThemeWrapper(false) { MainTabBar(active(), null, false, {}) } }
        val view = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
        // The pixel at each tab's centre, and last the bar's background at its corner.
        fun pixels(): List<Int> {
            // Before layout the width is 0, so the function returns an empty list and awaitTrue
            // keeps polling.
            if (view.width == 0) return emptyList()
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            val y = (28 * view.resources.displayMetrics.density).toInt()
            // Samples the centres of five equal slots at x = width·(2i+1)/10. For a width of 1000
            // that gives 100, 300, 500, 700 and 900. The last entry is pixel (1, 1), the bar's
            // background.
            return List(5) { bitmap.getPixel(view.width * (2 * it + 1) / 10, y) } + bitmap.getPixel(1, 1)
        }
        // Exactly three distinct colours are expected: the selected tab, the unselected tabs and
        // the background.
        env.awaitTrue { pixels().toSet().size == 3 }
        val (home, others, background) = pixels().let { Triple(it[0], it.subList(1, 5).toSet(), it[5]) }
        assertEquals(1, others.size)
        // All four unselected tabs must share one colour, and the three colours must differ from
        // one another.
        assertTrue(home != others.single() && others.single() != background && home != background)
    }

    @Test
    fun theCartBadgeShowsTheCountAfterAnItemIsAddedAndTheSessionsCartOnSignInAndOut() {
        env.awaitTrue { main.cartCount.value == 0 }
        // Launched without being awaited, so the badge is polled until the server-side add shows
        // up.
        MainScope().launch { koin.get<ShopService>().setUserCard(OfferId(101), ProductId(101), 1) }
        env.awaitTrue { main.cartCount.value == 1 }

        // Signed in, the badge counts the account's cart (the guest's item joins its own).
        val phone = "79990000073"
        // Puts product 107 in the account's cart on the server. The server keys the account by the
        // "+"-prefixed number, while the auth calls use the bare digits.
        env.server.state.setItem("+$phone", 107, 1)
        val auth = koin.get<AuthRepository>()
        runBlocking {
            auth.requestConfirmationCode(phone, "captcha-token")
            auth.loginByConfirmationCode(phone, env.server.state.codeFor("+$phone")!!, true)
        }
        // 2 counts the guest's product 101 plus the account's product 107.
        env.awaitTrue { main.cartCount.value == 2 }
        // Signed out, the guest's cart, empty.
        runBlocking { auth.logout(false) }
        env.awaitTrue { main.cartCount.value == 0 }
    }

    @Test
    fun theBrandsLinkOpensTheBrandsListInTheCatalogTab() {
        // A single call switches to the Catalog tab and opens Brands inside it; the cast below
        // fails if a different tab became active.
        main.onDeeplink(Deeplink.Brands)
        val catalog = (active() as MainComponent.Child.Catalog).component
        assertTrue(catalog.childStack.value.active.instance is CatalogComponent.Child.Brands)
    }
}
