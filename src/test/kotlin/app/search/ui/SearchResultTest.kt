/*
 * Builds the search results component from the app's Koin modules plus a catalog module written
 * here, against a ShopServer stub whose base URL is passed through a system property.
 * Robolectric's main looper only moves when it is advanced by hand. idleUntil therefore polls a
 * condition while stepping the looper clock and sleeping in real time, so both debounced
 * main-thread work and server replies can arrive. texts walks the activity's view tree down to the
 * Compose semantics to read what the screen shows. The first test checks the listed ids, the drawn
 * screen, re-sorting and a refused guest favourite. The second checks that a vendor-code query
 * opens its product once, and not again after a reload.
 */
package app.search.ui

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.runtime.currentComposer
import searchresult.SearchResultHolder
import app.ui.theme.ThemeWrapper
import org.robolectric.Robolectric
import app.catalog.categories.CategoriesApi
import app.catalog.categories.CategoriesRepository
import app.catalog.categories.CategoriesRepositoryImpl
import app.catalog.favorites.FavoriteProductsApi
import app.catalog.favorites.FavoriteProductsRepository
import app.catalog.favorites.FavoriteProductsRepositoryImpl
import app.catalog.productdetails.CatalogOfferApi
import app.catalog.productdetails.ProductDetailsRepository
import app.catalog.productdetails.ProductDetailsRepositoryImpl
import app.catalog3.CatalogApi
import app.catalog3.ProductsReplica
import app.catalog3.ProductsRepositoryImpl
import app.catalog.brands.ErrorReporter
import app.crashlytics.CrashlyticsService
import app.di8.ComponentFactory
import app.di8.appKoinModules
import app.network.ApiServiceFactory
import catalog.filters.FilterInfoRepository
import catalog.filters.FiltersApi
import catalog.filters.FiltersRepository
import catalog2.DataStream
import catalog2.FavoriteJobLauncher
import catalog2.FavoriteRepository
import com.arkivanov.decompose.DefaultComponentContext
import com.arkivanov.essenty.lifecycle.LifecycleRegistry
import com.arkivanov.essenty.lifecycle.resume
import catalog2.OfferId
import catalog2.ProductId
import catalog2.SearchQuery
import catalog2.SearchQueryData
import catalog2.SourceData
import components.createSearchResultComponent
import filter.SortingOption
import me.brabebex.replica.client.ReplicaClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import app.errors.ErrorHandler
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.binds
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.ShopServer

/**
 * Search results: the products for a query from offers:search, sorting, and a favourite
 * that a guest is refused.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SearchResultTest {

    /**
     * Started, with the property set, in a field initializer declared before koin, so the URL is
     * already in place when startKoin runs below.
     */
    private val server = ShopServer().start().also { System.setProperty(ShopServer.BASE_URL_PROPERTY, it.baseUrl) }

    // The catalog entries of app/catalog/components/ModuleDefinition (still left out), built the same way.
    private val catalog = module {
        // Every component that asks Koin for a Context gets the Robolectric application.
        single<Context> { RuntimeEnvironment.getApplication() }
        single { ReplicaClient() }
        // Firebase is not started under Robolectric: a Crashlytics that keeps nothing.
        single<CrashlyticsService> {
            object : CrashlyticsService {
                override fun setCustomKey(key: String, value: String) = Unit
                override fun recordException(exception: Exception) = Unit
                override fun log(message: String) = Unit
            }
        }
        // Each API is a service made by the ApiServiceFactory from appKoinModules.
        single { get<ApiServiceFactory>().createService(CategoriesApi::class.java) }
        single { get<ApiServiceFactory>().createService(CatalogApi::class.java) }
        single { get<ApiServiceFactory>().createService(FiltersApi::class.java) }
        single { get<ApiServiceFactory>().createService(CatalogOfferApi::class.java) }
        single<CategoriesRepository> { CategoriesRepositoryImpl(get(), get(), get()) }
        single<FiltersRepository> { FilterInfoRepository(get(), get(), get(), get(), get()) }
        single<ProductsReplica> { ProductsRepositoryImpl(get(), get(), get(), get(), get(), get(), get(), get()) }
        // binds registers this one instance under both interfaces, so ProductDetailsRepository and
        // DataStream resolve to the same object and share its state.
        single { ProductDetailsRepositoryImpl(get(), get(), get(), get()) } binds
            arrayOf(ProductDetailsRepository::class, DataStream::class)
        single { FavoriteJobLauncher() }
        single { ErrorReporter(get()) }
        single { get<ApiServiceFactory>().createService(FavoriteProductsApi::class.java) }
        // As above: FavoriteProductsRepository and FavoriteRepository are one shared instance.
        single { FavoriteProductsRepositoryImpl(get(), get(), get(), get(), get(), get()) } binds
            arrayOf(FavoriteProductsRepository::class, FavoriteRepository::class)
    }

    /**
     * startKoin sets the global Koin context; stop() must call stopKoin, because Koin refuses to
     * start again while a context is already running.
     */
    private val koin = startKoin { modules(appKoinModules() + catalog) }.koin

    @After
    fun stop() {
        // Koin is stopped first, then the server, and only then is the property cleared.
        stopKoin()
        server.stop()
        System.clearProperty(ShopServer.BASE_URL_PROPERTY)
        // What the closed screens and the stopped server still post runs here, not in the next test.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
    }

    private fun idleUntil(done: () -> Boolean) {
        // Ten seconds of wall-clock time; the loop ends as soon as done() returns true.
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            // The main looper's clock moves too, so the 100 ms debounce of the query key runs out.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            // The real-time sleep lets the other threads (network replies) progress; idling the
            // looper only runs main-thread tasks.
            Thread.sleep(20)
        }
        // Checked again after the loop, so a timeout fails here with a message instead of passing
        // silently.
        assertTrue("condition not reached", done())
    }

    /**
     * Collects the Text semantics of every Compose root found anywhere in the view tree.
     */
    private fun texts(view: View): List<String> = when (view) {
        // Robolectric draws no frames, so what changed is measured here, as a frame would.
        is RootForTest -> texts(view.also { it.measureAndLayoutForTest() }.semanticsOwner.unmergedRootSemanticsNode)
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * A node's own texts come before its children's, depth first, so the list follows the
     * semantics tree order.
     */
    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap(::texts)

    @Test
    fun aQueryListsItsProductsSortedOnRequestAndAGuestsFavouriteIsRefused() {
        val component = koin.get<ComponentFactory>().createSearchResultComponent(
            componentContext = DefaultComponentContext(LifecycleRegistry().apply { resume() }),
            onOutput = {},
            searchQuery = SearchQuery("парфюмерная вода"),
            categories = null,
        )
        // Null until the results have loaded; otherwise the offer ids of the listed products in
        // display order.
        fun ids() = component.searchResult().value.data?.productsData?.products?.map { it.offerId.value }

        // The shop's products whose text holds both words, by popularity (most in stock first).
        idleUntil { ids() != null }
        assertEquals(listOf(107L, 101L, 102L, 105L), ids())
        // productsAmount is the count the results report, which here equals the four listed
        // products.
        assertEquals(4, component.searchResult().value.data!!.productsData.productsAmount)

        // The results screen, as the catalog draws its SearchResult child: the query in the toolbar,
        // the count, the category chips, filters and sorting, and the found products.
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        controller.get().setContent { ThemeWrapper(false) { SearchResultHolder.showScreen(component, null, currentComposer, 8, 2) } }
        // Runs the pending main-thread work so the first composition is done before the texts are
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        // shown() reads the screen again on each call, so later checks see the recomposed state.
        fun shown() = texts(controller.get().window.decorView)
        // The failure message is the full list of shown texts.
        assertTrue(shown().toString(), shown().containsAll(listOf("парфюмерная вода", "По запросу «парфюмерная вода» найдено 4 товара",
            "Парфюмерия", "Фильтры", "По популярности", "IDÔLE, ПАРФЮМЕРНАЯ ВОДА 50 МЛ", "9 800 ₽")))

        // The sorting sheet opens with the current option; the chosen one closes it and reorders the results.
        component.onSortingClick()
        // The option is chosen only once the sheet is visible; its child instance is required
        // here, so the !! throws if the slot is empty.
        idleUntil { component.sortingDialogControl().isVisible().value }
        component.sortingDialogControl().getState().value.child!!.instance.selectSorting(SortingOption.PriceAscending)
        idleUntil { !component.sortingDialogControl().isVisible().value }
        // With the price-ascending option, 105 and 102 swap places against the popularity order:
        // 107, 101, 105, 102.
        idleUntil { ids() == listOf(107L, 101L, 105L, 102L) }
        // The sorting label on the screen follows the chosen option.
        idleUntil { "Сначала дешевле" in shown() }

        // One Unit is added for each sign-in request.
        val signInAsked = mutableListOf<Unit>()
        val scope = MainScope()
        koin.get<ErrorHandler>().authorizationFlow.onEach { signInAsked += it }.launchIn(scope)
        // The favourite toggle for id 107, the first product in both orders.
        component.onFavoriteSearchProductClick(107L, true)
        idleUntil { signInAsked.isNotEmpty() }
        // The refusal leaves no product in the results marked as favourite.
        assertTrue(component.searchResult().value.data!!.productsData.products.none { it.isFavorite })
        // The collector and the activity are closed here; stop() then drains what they still post.
        scope.cancel()
        controller.pause().stop().destroy()
    }

    @Test
    fun aQueryThatIsAVendorCodeOpensThatProductOnce() {
        // Every intent the component emits, in order.
        val outputs = mutableListOf<SearchResultComponent.SearchResultIntent>()
        val component = koin.get<ComponentFactory>().createSearchResultComponent(
            componentContext = DefaultComponentContext(LifecycleRegistry().apply { resume() }),
            onOutput = { outputs += it },
            searchQuery = SearchQuery("MD-50"),
            categories = null,
        )
        // The expected intent: offer and product 101, carrying the query and the source "search".
        val opened = SearchResultComponent.SearchResultIntent.ProductDetailsRequested(
            OfferId(101), ProductId(101), SearchQueryData("MD-50"), SourceData("search"), null)
        idleUntil { outputs.isNotEmpty() }
        // Exactly one intent, with no other output before or after it.
        assertEquals(listOf(opened), outputs)

        // The result loads again with the same product: it is the one already opened.
        val loads = mutableListOf<Boolean>()
        val scope = MainScope()
        // Records the loading flag of every emitted result state.
        component.searchResult().onEach { loads += it.loading }.launchIn(scope)
        component.onRetryClick(RefreshType.SEARCH_RESULT)
        // The reload is finished once a loading state has been seen and the latest state is no
        // longer loading.
        idleUntil { true in loads && !loads.last() }
        // The reload brought the same product, and no second ProductDetailsRequested was emitted.
        assertEquals(listOf(opened), outputs)
        scope.cancel()
    }
}
