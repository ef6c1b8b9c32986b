/*
 * Builds RealHelpComponent directly on a resumed lifecycle, with Koin services and a list that
 * records every HelpRequest it sends up. main() reads the bottom entry of the stack, which stays
 * Main while pages open above it, and active() reads the top one. The test checks that page clicks
 * show WebHelp, that repeated page openings keep the stack at two entries, and that shop, search
 * and category clicks come out as requests in the order made.
 */
package com.valnodor.mobileapp.features.content.presentation.help

import app.content.ContentApi
import app.content.ToolbarCategoriesRepository
import app.di8.ComponentFactory
import app.events2.EventHandler
import app.webhelp.url
import authtest.AuthTestKoin
import catalog.di.ContentApiDefinition
import catalog.di.ToolbarCategoriesRepositoryDefinition
import com.arkivanov.decompose.DefaultComponentContext
import com.arkivanov.essenty.lifecycle.LifecycleRegistry
import com.arkivanov.essenty.lifecycle.resume
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pages.PageKey

/**
 * The help centre as the profile builds it: Main lists the server's toolbar categories and
 * the menu; a page opens in WebHelp above Main; shops, search and categories go out to the profile.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class HelpTest {

    private val env = AuthTestKoin()

    @After
    fun stop() = env.stop()

    @Test
    fun mainListsCategoriesOpensPagesAndHandsTheRestUp() {
        // The entries of catalog.di.appModule, still left out.
        val koin = env.start(module {
            // These two bindings are added to the environment's modules so that the help
            // components can obtain ContentApi and ToolbarCategoriesRepository from koin.
            single<ContentApi>(definition = ContentApiDefinition)
            single<ToolbarCategoriesRepository>(definition = ToolbarCategoriesRepositoryDefinition)
        })
        val requests = mutableListOf<HelpComponent.HelpRequest>()
        val help = RealHelpComponent(
            DefaultComponentContext(LifecycleRegistry().apply { resume() }),
            requests::add,
            koin.get<ComponentFactory>(),
            koin.get<EventHandler>(),
        )
        // Local functions re-read childStack on every call, because navigation replaces its value.
        // A stack taken once would go stale after the first click.
        fun main() = (help.childStack().value.items.first().instance as HelpComponent.Child.Main).component
        fun active() = help.childStack().value.active.instance

        env.idleUntil { main().state.value.data != null }
        val categories = main().state.value.data
        // The state's toString is the assertion message, so a failed or empty load shows its
        // cause.
        assertTrue(main().state.value.toString(), !categories.isNullOrEmpty())

        main().onPageClick(PageKey.Faq)
        assertEquals(PageKey.Faq, (active() as HelpComponent.Child.WebHelp).component.links.value)

        // The menu's delivery item opens the delivery page.
        main().onDeliveryClick()
        // Only the page's url is compared here, against the stub host's delivery page.
        assertEquals("https://shop.example/help/delivery/", (active() as HelpComponent.Child.WebHelp).component.links.value.url)

        help.openDelivery()
        // Three page openings leave just Main and one WebHelp, so a new page replaces the one
        // above Main instead of stacking on it.
        assertEquals(2, help.childStack().value.items.size)
        assertEquals(PageKey.Delivery, (active() as HelpComponent.Child.WebHelp).component.links.value)

        main().onShopsClick()
        main().onCatalogSearchClick()
        // The list was checked to be non-empty above, so first() has an element, and its code must
        // come back unchanged in the request.
        main().onCategoryClick(categories!!.first().code)
        assertEquals(
            listOf(
                HelpComponent.HelpRequest.FindShopRequested,
                HelpComponent.HelpRequest.CatalogSearchRequested,
                HelpComponent.HelpRequest.ToolbarCategoryRequested(categories.first().code),
            ),
            requests,
        )
    }
}
