package com.valnodor.mobileapp.features.content.presentation.help

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.content.ContentApi
import app.ui.theme.ThemeWrapper
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import app.content.ToolbarCategoriesRepository
import app.di8.ComponentFactory
import app.events2.EventHandler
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
 * The help centre (job 6) as the profile builds it: Main lists the server's toolbar categories and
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
        fun main() = (help.childStack().value.items.first().instance as HelpComponent.Child.Main).component
        fun active() = help.childStack().value.active.instance

        env.idleUntil { main().state.value.data != null }
        val categories = main().state.value.data
        assertTrue(main().state.value.toString(), !categories.isNullOrEmpty())
        // The help screen, as the profile draws it, shows Main's categories.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { ThemeWrapper(false) { HelpScreen(help) } }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(categories!!.first().name in texts(activity.window.decorView))

        main().onPageClick(PageKey.Faq)
        assertEquals(PageKey.Faq, (active() as HelpComponent.Child.WebHelp).component.links.value)

        help.openDelivery()
        assertEquals(2, help.childStack().value.items.size)
        assertEquals(PageKey.Delivery, (active() as HelpComponent.Child.WebHelp).component.links.value)

        main().onShopsClick()
        main().onCatalogSearchClick()
        main().onCategoryClick(categories.first().code)
        assertEquals(
            listOf(
                HelpComponent.HelpRequest.FindShopRequested,
                HelpComponent.HelpRequest.CatalogSearchRequested,
                HelpComponent.HelpRequest.ToolbarCategoryRequested(categories.first().code),
            ),
            requests,
        )
    }

    private fun texts(view: View): List<String> = when (view) {
        is RootForTest -> nodes(view.semanticsOwner.unmergedRootSemanticsNode).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.map { it.text }
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }
}
