package app.categoryinfo

import authtest.AuthTestKoin
import app.di8.ComponentFactory
import catalog2.CategoryCode
import com.arkivanov.decompose.DefaultComponentContext
import com.arkivanov.essenty.lifecycle.LifecycleRegistry
import com.arkivanov.essenty.lifecycle.resume
import components.createCategoryInfoComponent
import deeplink.Deeplink
import filter.FilterPromotionName
import filter.FilterValues
import filter.SortingOption
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The category landing (job 3): the category, its products and banner from the stub shop server,
 * the sorting and filter buttons, a new sorting reordering the products, and a subcategory opened.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CategoryLandingTest {

    private val env = AuthTestKoin()
    private val koin = env.start()

    @After
    fun stop() = env.stop()

    private fun idleUntil(done: () -> Boolean) = env.awaitTrue(done = done)

    @Test
    fun aCategoryLandingShowsItsProductsAndOpensSortingFiltersAndSubcategories() {
        val outputs = mutableListOf<CategoryScreen.CategoryEvent>()
        val code = CategoryCode("parfyumeriya")
        val component = koin.get<ComponentFactory>().createCategoryInfoComponent(
            categoryCode = code,
            componentContext = DefaultComponentContext(LifecycleRegistry().apply { resume() }),
            onOutput = { outputs += it },
            categoryFilters = null,
            sorting = SortingOption.PriceDescending,
        )
        fun ids() = component.productPages.value.data?.productsData?.products?.map { it.offerId.value }

        idleUntil { ids() != null }
        val info = component.productPages.value.data!!
        assertEquals(code, info.category.categoryCode)
        assertEquals("Парфюмерия", component.title.value)
        // The same query as the all-products listing of this category: the category's products in the
        // chosen order.
        assertEquals(listOf(102L, 105L, 104L, 101L, 103L, 107L), ids())
        // The view reaches the recommendations tracker as the category's path of names.
        idleUntil { env.server.state.trackedEvents.any { it.kind == "categoryViewByCategoryPath" } }
        assertEquals(
            listOf("Парфюмерия"),
            env.server.state.trackedEvents.filter { it.kind == "categoryViewByCategoryPath" }.map { it.detail },
        )

        component.onSortingButtonClick()
        component.onFiltersButtonClick()
        assertEquals(
            listOf(
                CategoryScreen.CategoryEvent.SortingRequested(SortingOption.PriceDescending),
                CategoryScreen.CategoryEvent.FilterRequested(code, setOf(code), setOf(code), FilterValues.DEFAULT),
            ),
            outputs.toList(),
        )

        component.setSorting(SortingOption.PriceAscending)
        idleUntil { ids() == listOf(107L, 103L, 101L, 104L, 105L, 102L) }

        component.removeAd(info.category.subcategories.first())
        assertEquals(
            CategoryScreen.CategoryEvent.SubCategoryRequested(CategoryCode("zhenskaya-parfyumeriya")),
            outputs.last(),
        )
    }

    @Test
    fun aDeeplinkPromotionTheCategoryNoLongerOffersShowsTheDialogAndClearsTheFilters() {
        val component = koin.get<ComponentFactory>().createCategoryInfoComponent(
            categoryCode = CategoryCode("parfyumeriya"),
            componentContext = DefaultComponentContext(LifecycleRegistry().apply { resume() }),
            onOutput = {},
            categoryFilters = Deeplink.Category.Filters.EMPTY.copy(promotionCodes = listOf(FilterPromotionName("ended_sale"))),
            sorting = SortingOption.PriceDescending,
        )
        assertEquals(1, component.getScrollPosition.value)

        idleUntil { component.bottomSheet.isVisible().value }
        idleUntil { component.getScrollPosition.value == 0 }
    }
}
