/*
 * Exercises the search component built through ComponentFactory, with the hint API, the history
 * store and the CatalogRepository registered in a local module on top of AuthTestKoin. Before
 * anything is typed, the component offers popular queries from the stub server. Typing moves the
 * suggestions to the typed text. A search click emits QueryEntered and records the query in the
 * history, newest first, and the history can lose one entry or be cleared. The screen is composed
 * once and then read back through its semantics, to check which texts stand under the
 * popular-queries and brands titles. A blank query and the Dior brand click are checked for their
 * outputs.
 */
package app.ui.widgets

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.di8.ComponentFactory
import app.ui.theme.ThemeWrapper
import app.network.ApiServiceFactory
import app.search.di.createSearchComponent
import authtest.AuthTestKoin
import catalog.search.CatalogRepository
import catalog.search.HintsApi
import catalog.search.SearchHistoryStore
import catalog.search.SearchRepositoryImpl
import catalog2.SearchQuery
import com.arkivanov.decompose.DefaultComponentContext
import com.arkivanov.essenty.lifecycle.LifecycleRegistry
import com.arkivanov.essenty.lifecycle.resume
import norneza.DiorBrandType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.robolectric.Robolectric
import search.SearchHolder
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The catalog's search screen: hints from the stub server for the typed text, a search that goes
 * to the results and into the history, removing and clearing the history, and the shop-in-shop
 * brand; a blank query searches nothing.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SearchTest {

    /**
     * Not started here; each test starts it together with the modules it needs.
     */
    private val env = AuthTestKoin()

    // What the catalog's ModuleDefinition registers for search (that holder is still left out).
    private val catalogSearch = module {
        single { get<ApiServiceFactory>().createService(HintsApi::class.java) }
        // A single store, so the history persists across every search click in the test.
        single { SearchHistoryStore(get()) }
        // All five constructor arguments are resolved from the started Koin.
        single<CatalogRepository> { SearchRepositoryImpl(get(), get(), get(), get(), get()) }
    }

    @After
    fun stop() = env.stop()

    @Test
    fun suggestsSearchesAndKeepsTheHistory() {
        // Starts Koin with the search module added to the environment's own modules.
        val koin = env.start(catalogSearch)
        val outputs = mutableListOf<SearchComponent.SearchOutput>()
        val search = koin.get<ComponentFactory>()
            .createSearchComponent(DefaultComponentContext(LifecycleRegistry().apply { resume() })) { outputs += it }

        // popularResults is true while no text has been typed, which is the state shown first.
        env.idleUntil { search.suggestions.value.data?.popularResults == true }
        assertEquals(listOf("Dior", "Chanel"), search.suggestions.value.data!!.queries.map { it.value })

        // The screen, as the catalog draws its Search child, shows the popular queries under their title.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { ThemeWrapper(false) { SearchHolder.SearchScreen(search) } }
        shadowOf(Looper.getMainLooper()).idle()
        // The popular-queries title and its two queries are the last three texts on the screen.
        assertEquals(listOf("Популярные запросы", "Dior", "Chanel"), texts(activity.window.decorView).takeLast(3))

        // A query of only spaces counts as blank.
        search.searchStore.onTextChanged("   ")
        search.onSearchClick()
        // Checked right after the click: the blank query emitted no output.
        assertTrue(outputs.isEmpty())

        search.searchStore.onTextChanged("тушь")
        // Waits until the suggestions belong to the typed text rather than to an earlier one.
        env.idleUntil { search.suggestions.value.data?.query == "тушь" }
        assertEquals("Тушь для ресниц", search.suggestions.value.data!!.categories.single().title)

        search.onSearchClick()
        // Both the output and the history update have to arrive before the checks.
        env.idleUntil { outputs.isNotEmpty() && search.history.value.isNotEmpty() }
        assertEquals(listOf(SearchComponent.SearchOutput.QueryEntered(SearchQuery("тушь"))), outputs.toList())
        assertEquals(listOf("тушь"), search.history.value)

        search.searchStore.onTextChanged("dior")
        // A brand's hint stands under the brands' title.
        env.awaitTrue { texts(activity.window.decorView).takeLast(2) == listOf("Бренды", "Dior") }
        search.onSearchClick()
        env.idleUntil { search.history.value.size == 2 }
        // The newest search comes first.
        assertEquals(listOf("dior", "тушь"), search.history.value)
        // Removes the entry by its text, leaving only "dior".
        search.onRemoveQueryFromHistoryClick("тушь")
        env.idleUntil { search.history.value == listOf("dior") }
        search.onClearHistoryClick()
        env.idleUntil { search.history.value.isEmpty() }
        assertEquals(emptyList<String>(), search.history.value)

        // The Dior brand code makes the component emit NorneZaDiorRequested; last() is used
        // because the earlier QueryEntered outputs stay in the list.
        search.onBrandClick(DiorBrandType.DIOR.code)
        assertEquals(SearchComponent.SearchOutput.NorneZaDiorRequested, outputs.last())
    }

    /**
     * Unlike the other texts helpers, this one reads the merged root, joins each node's texts into
     * one string and drops nodes without text.
     */
    private fun texts(view: View): List<String> = when (view) {
        // Laid out first: the list composes its rows in layout.
        is RootForTest -> all(view.also { it.measureAndLayoutForTest() }.semanticsOwner.rootSemanticsNode)
            .map { it.config.getOrNull(SemanticsProperties.Text).orEmpty().joinToString { t -> t.text } }.filter { it.isNotEmpty() }
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Pre-order list of the node and all of its descendants.
     */
    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
}
