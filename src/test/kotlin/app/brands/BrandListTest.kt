/*
 * Builds the brands stack through createBrandsComponent on the AuthTestKoin graph. An extra Koin
 * module supplies an EventHandler that records analytics events. The test checks that the list
 * holds the stub's brands that have products, upper-cased, and that each is drawn below its letter
 * header. It also checks that one visit event is sent, that a typed query filters the list, and
 * that opening a brand either emits an output or pushes a details page. The graph and the
 * component are built as fields, so each test instance gets its own; h2000dp gives the screen a
 * tall height to draw on.
 */
package app.brands

import analytics.EventHandler
import analytics.events.AnalyticsEvent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.brands.ui.BrandListComponent
import app.brands.ui.BrandListContent
import app.ui.theme.ThemeWrapper
import app.di8.ComponentFactory
import authtest.AuthTestKoin
import catalog2.BrandCode
import com.arkivanov.decompose.DefaultComponentContext
import com.arkivanov.essenty.lifecycle.LifecycleRegistry
import com.arkivanov.essenty.lifecycle.resume
import com.valnodor.mobileapp.features.catalog.presentation.brands.BrandsComponent
import components.createBrandsComponent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The brands A–Z list, as the catalog's Brands child builds it through
 * createBrandsComponent, against the stub shop server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BrandListTest {

    private val env = AuthTestKoin()

    private val insiderEvents = mutableListOf<AnalyticsEvent>()

    /**
     * The module added to the graph binds an EventHandler that appends every event it receives to
     * insiderEvents.
     */
    private val koin = env.start(
        module { single<EventHandler> { object : EventHandler { override fun handle(event: AnalyticsEvent) { insiderEvents += event } } } },
    )

    private val outputs = mutableListOf<BrandsComponent.Output>()

    private val brands = koin.get<ComponentFactory>().createBrandsComponent(
        componentContext = DefaultComponentContext(LifecycleRegistry().apply { resume() }),
        onOutput = { outputs += it },
    )

    @After
    fun stop() = env.stop()

    private fun await(check: () -> Boolean) = env.awaitTrue(done = check)

    /**
     * Names of the loaded brands, or an empty list while nothing has loaded yet.
     */
    private fun BrandListComponent.shown() = brandsState.value.data?.originalItems.orEmpty().map { it.name }

    @Test
    @Config(qualifiers = "h2000dp")
    fun theListShowsTheShopsBrandsFiltersThemAndOpensOne() {
        val list = (brands.childStack.value.active.instance as BrandsComponent.Child.BrandList).component
        await { list.shown().isNotEmpty() }
        // Brands in the stub's order, kept only when some product carries the brand's code, then
        // upper-cased as the list shows them.
        val expected = env.server.state.data.brands
            .filter { b -> env.server.state.data.products.any { it.brand == b.code } }.map { it.name.uppercase() }
        assertEquals(expected, list.shown())

        // The screen draws the search field and the letter groups, each followed by its brands.
        val screen = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        val activity = screen.get()
        activity.setContent { ThemeWrapper(false) { BrandListContent(list) } }
        shadowOf(Looper.getMainLooper()).idle()
        val texts = texts(activity.window.decorView)
        // A brand's initial must appear before the first text that starts with its name. indexOf
        // finds the letter's first entry, so with texts [field, "A", "ABC"] the letter sits at 1,
        // before 2.
        for (name in expected) assertTrue("$name in $texts", texts.indexOf(name.take(1).uppercase()) in 0 until texts.indexOfFirst { it.startsWith(name) })
        // Exactly one event reaches the handler once the list is shown; the cast expects it to be
        // a CustomEvent.
        assertEquals(listOf("brands_visited"), insiderEvents.map { (it as AnalyticsEvent.CustomEvent).name })

        // Typed into the screen's field, the query is matched upper-cased.
        all(activity.window.decorView.let(::root)).first { SemanticsActions.SetText in it.config }
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("cha"))
        // The query is upper-cased before matching, so "cha" leaves a single brand.
        await { list.shown() == listOf("CHANEL") }
        screen.pause().stop().destroy()

        // Dior opens the shop-in-shop in the catalog; another brand opens its page in this stack.
        list.openBrandDetails(BrandCode("christian_dior"))
        // This code sends an output to the catalog and pushes no child onto this stack.
        assertEquals(listOf<BrandsComponent.Output>(BrandsComponent.Output.NorneZaDiorRequested), outputs)
        list.openBrandDetails(BrandCode("chanel"))
        val page = brands.childStack.value.active.instance as BrandsComponent.Child.BrandDetails
        // The details page loads its brand asynchronously; waiting for data keeps the read below
        // from seeing the loading state.
        await { page.component.brandState.value.data != null }
        assertEquals("Chanel", page.component.brandState.value.data!!.brand.name)
    }

    /**
     * Each node's texts are joined into one string and empty strings are dropped, so a letter
     * header and a brand name are separate entries.
     */
    private fun texts(view: View): List<String> = when (view) {
        is RootForTest -> all(view.semanticsOwner.rootSemanticsNode)
            .map { it.config.getOrNull(SemanticsProperties.Text).orEmpty().joinToString { t -> t.text } }.filter { it.isNotEmpty() }
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Depth-first search for the first compose root; runCatching turns a failed cast on a leaf, or
     * a group with no root, into a skip.
     */
    private fun root(view: View): SemanticsNode = when (view) {
        is RootForTest -> view.semanticsOwner.rootSemanticsNode
        else -> (0 until (view as ViewGroup).childCount).firstNotNullOf { runCatching { root(view.getChildAt(it)) }.getOrNull() }
    }

    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
}
