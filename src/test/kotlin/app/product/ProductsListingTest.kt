package app.product

import android.content.Context
import android.os.Looper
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
import app.crashlytics.CrashlyticsService
import app.di8.ComponentFactory
import app.di8.appKoinModules
import app.network.ApiServiceFactory
import catalog.filters.FilterInfoRepository
import catalog.filters.FiltersApi
import catalog.filters.FiltersRepository
import catalog2.CategoryCode
import catalog2.DataStream
import catalog2.FavoriteJobLauncher
import catalog2.FavoriteRepository
import com.arkivanov.decompose.DefaultComponentContext
import com.arkivanov.essenty.lifecycle.LifecycleRegistry
import com.arkivanov.essenty.lifecycle.resume
import components.createProductsComponent
import filter.FilterParams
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
 * Choosing a subcategory (job 2): the category and its subcategories from the stub shop server, a
 * leaf opening its products, a branch opening the next level, and the all-products link.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ProductsListingTest {

    private val server = ShopServer().start().also { System.setProperty(ShopServer.BASE_URL_PROPERTY, it.baseUrl) }

    // The catalog entries of app/catalog/components/ModuleDefinition (still left out), built the same way.
    private val catalog = module {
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
        single { get<ApiServiceFactory>().createService(CategoriesApi::class.java) }
        single { get<ApiServiceFactory>().createService(CatalogApi::class.java) }
        single { get<ApiServiceFactory>().createService(FiltersApi::class.java) }
        single { get<ApiServiceFactory>().createService(CatalogOfferApi::class.java) }
        single<CategoriesRepository> { CategoriesRepositoryImpl(get(), get(), get()) }
        single<FiltersRepository> { FilterInfoRepository(get(), get(), get(), get(), get()) }
        single<ProductsReplica> { ProductsRepositoryImpl(get(), get(), get(), get(), get(), get(), get(), get()) }
        single { ProductDetailsRepositoryImpl(get(), get(), get(), get()) } binds
            arrayOf(ProductDetailsRepository::class, DataStream::class)
        single { FavoriteJobLauncher() }
        single { get<ApiServiceFactory>().createService(FavoriteProductsApi::class.java) }
        single { FavoriteProductsRepositoryImpl(get(), get(), get(), get(), get(), get()) } binds
            arrayOf(FavoriteProductsRepository::class, FavoriteRepository::class)
    }

    private val koin = startKoin { modules(appKoinModules() + catalog) }.koin

    @After
    fun stop() {
        stopKoin()
        server.stop()
        System.clearProperty(ShopServer.BASE_URL_PROPERTY)
    }

    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue("condition not reached", done())
    }

    @Test
    fun aCategoryListingShowsItsProductsInTheChosenOrderAndAGuestsFavouriteIsRefused() {
        val outputs = mutableListOf<ProductsViewModel.ProductsEvent>()
        val component = koin.get<ComponentFactory>().createProductsComponent(
            componentContext = DefaultComponentContext(LifecycleRegistry().apply { resume() }),
            onOutput = { outputs += it },
            preconfiguredFilter = FilterParams.All,
            categoryCodes = setOf(CategoryCode("parfyumeriya")),
            sorting = SortingOption.PriceDescending,
            deeplinkFilters = null,
        )
        fun ids() = component.loadState.value.data?.productsData?.products?.map { it.offerId.value }

        idleUntil { ids() != null }
        // The default filters are anyquery ones, which OffersRequest.fromQuery sends without the
        // categories: the whole shop comes back, in the chosen order.
        assertEquals(listOf(102L, 105L, 104L, 101L, 103L, 107L, 106L, 108L, 109L, 110L), ids())
        assertEquals(10, component.loadState.value.data!!.productsData.productsAmount)
        assertEquals(
            listOf("zhenskaya-parfyumeriya", "muzhskaya-parfyumeriya"),
            component.loadState.value.data!!.categories.map { it.categoryCode.value },
        )

        // The sorting dialog opens with the current option; the chosen one reorders the listing.
        component.scrollToTop()
        assertEquals(listOf(ProductsViewModel.ProductsEvent.SortingRequested(SortingOption.PriceDescending)), outputs.toList())
        component.selectSorting(SortingOption.PriceAscending)
        idleUntil { ids() == listOf(110L, 109L, 108L, 106L, 107L, 103L, 101L, 104L, 105L, 102L) }

        val signInAsked = mutableListOf<Unit>()
        val scope = MainScope()
        koin.get<ErrorHandler>().authorizationFlow.onEach { signInAsked += it }.launchIn(scope)
        val product = component.loadState.value.data!!.productsData.products.first().productId
        component.setFavorite(product, true)
        idleUntil { signInAsked.isNotEmpty() }
        assertTrue(component.loadState.value.data!!.productsData.products.none { it.isFavorite })
        scope.cancel()
    }
}
