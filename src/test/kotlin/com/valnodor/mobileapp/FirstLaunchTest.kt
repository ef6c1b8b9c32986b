package com.valnodor.mobileapp

import android.Manifest
import android.os.Looper
import app.ui.utils.LoadableState
import catalog2.City
import com.valnodor.mobileapp.features.catalog.presentation.CatalogComponent
import com.valnodor.mobileapp.features.home.presentation.HomeComponent
import com.valnodor.mobileapp.features.main.presentation.MainComponent
import com.valnodor.mobileapp.features.root.presentation.RootComponent
import kotlinx.coroutines.flow.StateFlow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper
import java.time.Duration
import stubserver.ShopServer
import telnotia.TelnoTiaManager

/**
 * A fresh install as Android starts it (App, then MainActivity) against the stub shop server: the
 * city choice, then the onboarding pages, then the Home tab with the server's feed; a Home
 * shortcut then opens its screen in the Catalog tab through the main component's routers.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FirstLaunchTest {

    private val server = ShopServer().start().also { System.setProperty(ShopServer.BASE_URL_PROPERTY, it.baseUrl) }
    private val controller by lazy {
        // With both permissions granted, onboarding asks for none.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.ACCESS_FINE_LOCATION,
        )
        AppStarter.start()
        // The Home header's spinners animate without end: frames run only as the test's clock moves.
        ShadowChoreographer.setPaused(true)
        Robolectric.buildActivity(MainActivity::class.java).setup()
    }

    @After
    fun stop() {
        controller.pause().stop().destroy()
        server.stop()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        stopKoin()
        System.clearProperty(ShopServer.BASE_URL_PROPERTY)
    }

    private fun <T : Any> await(check: () -> T?): T {
        val end = System.currentTimeMillis() + 20_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            check()?.let { return it }
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }

    /** Chooses the server's first city and walks the onboarding pages; gives the Home tab's feed. */
    private fun throughFirstLaunch(): Pair<MainComponent, app.orders.events.HomeActions> {
        val root = controller.get().rootComponent
        val picker = await { (root.childStack.value.active.instance as? RootComponent.Child.CityChoosing)?.component }
        @Suppress("UNCHECKED_CAST")
        val cities = picker.cityListFlow as StateFlow<LoadableState<List<City>>>
        picker.selectCity(await { cities.value.data?.firstOrNull() })

        val onboarding = await { (root.childStack.value.active.instance as? RootComponent.Child.Onboarding)?.component }
        val pages = await { onboarding.observeOnboardingInfo().value.data }
        repeat(pages.size) { onboarding.dismiss() }

        val main = await { (root.childStack.value.active.instance as? RootComponent.Child.Main)?.component }
        assertEquals(listOf("Main"), root.childStack.value.items.map { it.instance::class.simpleName })
        val home = (main.childStack.value.active.instance as MainComponent.Child.Home).component
        val feed = (home.childStack.value.active.instance as HomeComponent.Child.Main).component
        feed.onLoad()
        await { feed.pagedProducts.value.data }
        return main to feed
    }

    @Test
    fun cityThenOnboardingThenTheHomeFeedFromTheServer() {
        val (_, feed) = throughFirstLaunch()
        assertEquals("Москва", feed.header.value.name)
        assertEquals(listOf("Новинки парфюмерии", "Скидки на макияж"), feed.brands.value.map { it.title })
        // MainActivity hands itself to the pay launcher's holder, so checkout can start Yandex Pay.
        val pay = GlobalContext.get().get<TelnoTiaManager>()
        assertTrue(await { pay.isAvailable().takeIf { it } })
    }

    @Test
    fun aHomeShortcutOpensItsScreenInTheCatalogTab() {
        val (main, feed) = throughFirstLaunch()
        feed.onSearchClick()
        val catalog = await { (main.childStack.value.active.instance as? MainComponent.Child.Catalog)?.component }
        assertTrue(catalog.childStack.value.active.instance is CatalogComponent.Child.Search)
    }
}
