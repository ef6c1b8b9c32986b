package app.product

import authtest.AuthTestKoin
import app.di8.ComponentFactory
import catalog2.CategoryCode
import com.arkivanov.decompose.DefaultComponentContext
import com.arkivanov.essenty.lifecycle.LifecycleRegistry
import com.arkivanov.essenty.lifecycle.resume
import app.catalog.components.createSortingComponent
import components.createProductsComponent
import filter.FilterParams
import filter.SortingOption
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import sorting.SortingComponent.SortingOutput

/**
 * A category's product listing (job 4) and its sorting (job 6), from the stub shop server's
 * offers search, built through createProductsComponent; the sorting dialog through
 * createSortingComponent, its choice handed to the listing as the catalog's SortingSheetHandler does.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ProductsListingTest {

    private val env = AuthTestKoin()
    private val koin = env.start()

    @After
    fun stop() = env.stop()

    private fun idleUntil(done: () -> Boolean) = env.awaitTrue(done = done)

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
        // Outside the main search the filters go as plain filters with the categories: the
        // category's products come back, in the chosen order.
        assertEquals(listOf(102L, 105L, 104L, 101L, 103L, 107L), ids())
        assertEquals(6, component.loadState.value.data!!.productsData.productsAmount)
        assertEquals(
            listOf("zhenskaya-parfyumeriya", "muzhskaya-parfyumeriya"),
            component.loadState.value.data!!.categories.map { it.categoryCode.value },
        )

        // The sorting dialog opens with the current option; the chosen one reorders the listing.
        component.scrollToTop()
        assertEquals(listOf(ProductsViewModel.ProductsEvent.SortingRequested(SortingOption.PriceDescending)), outputs.toList())
        val sorting = koin.get<ComponentFactory>().createSortingComponent(SortingOption.PriceDescending) { output ->
            component.selectSorting((output as SortingOutput.SortingSelected).sorting)
        }
        assertEquals(SortingOption.PriceDescending, sorting.sortingState.value)
        sorting.selectSorting(SortingOption.PriceAscending)
        assertEquals(SortingOption.PriceAscending, sorting.sortingState.value)
        idleUntil { ids() == listOf(107L, 103L, 101L, 104L, 105L, 102L) }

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
