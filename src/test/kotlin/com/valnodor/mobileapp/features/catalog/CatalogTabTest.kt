/*
 * Each test builds the catalog component from ComponentFactory on a resumed lifecycle with an
 * output callback that does nothing, then reads and casts the active child of its stack after
 * every step. The Koin environment and its stub shop server start when the test instance is
 * constructed and stop after each test. Loads are asynchronous, so env.await polls until a lambda
 * yields a non-null value and env.awaitTrue polls until a condition holds. In the filter round
 * trips, a Filter child is pushed over a listing. Applying pops back to the same listing instance,
 * which then reloads with the chosen brand.
 */
package com.valnodor.mobileapp.features.catalog

import app.di8.ComponentFactory
import authtest.AuthTestKoin
import catalog2.BrandCode
import catalog2.CategoryCode
import catalog2.SearchQuery
import com.arkivanov.decompose.DefaultComponentContext
import com.arkivanov.essenty.lifecycle.LifecycleRegistry
import com.arkivanov.essenty.lifecycle.resume
import com.valnodor.mobileapp.features.catalog.presentation.CatalogComponent.Child
import com.valnodor.mobileapp.features.catalog.presentation.filters.FilterComponent
import filter.SortingOption
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The Catalog tab as the main screen creates it (createCatalogComponent): its Main child loads the
 * root categories from the stub shop server; a root category opens its subcategories, a
 * subcategory its landing, each on top of the stack; the landing's sorting opens the catalog's
 * sorting sheet and the choice there re-sorts the landing; back drops every screen above Main.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CatalogTabTest {

    private val env = AuthTestKoin()
    /**
     * The environment starts in the field initializer, so every test begins with Koin and the
     * server already running.
     */
    private val koin = env.start()

    @After
    fun stop() = env.stop()

    @Test
    fun theRootCategoriesOpenTheirSubcategoriesAndALandingThatTheSortingSheetReorders() {
        val catalog = koin.get<ComponentFactory>().createCatalogComponent(
            DefaultComponentContext(LifecycleRegistry().apply { resume() }),
        ) {}
        // This is a function rather than a value because the active child changes after each
        // click.
        fun active() = catalog.childStack.value.active.instance

        val main = (active() as Child.Main).component
        // await returns the category list once it is non-null; the assertion fixes the stub
        // server's order of the two root categories.
        val roots = env.await { main.categoriesState.value.data }
        assertEquals(listOf("parfyumeriya", "makiyazh"), roots.map { it.categoryCode.value })

        // roots[0] is "parfyumeriya", which opens SubcategoryChoosing rather than a landing.
        main.onCategoryClick(roots[0])
        val choosing = (active() as Child.SubcategoryChoosing).component
        val category = env.await { choosing.productsState.value.data }.category
        assertEquals("Парфюмерия", category.name)

        // The first subcategory is "zhenskaya-parfyumeriya", which the landing's category code
        // must match.
        choosing.onProductClick(category.subcategories.first())
        val landing = (active() as Child.CategoryInfo).component
        env.awaitTrue { landing.productPages.value.data != null }
        assertEquals(CategoryCode("zhenskaya-parfyumeriya"), landing.productPages.value.data!!.category.categoryCode)
        // The stack holds Main, SubcategoryChoosing and CategoryInfo, so both screens were pushed,
        // not replaced.
        assertEquals(3, catalog.childStack.value.items.size)

        landing.onSortingButtonClick()
        // The sorting sheet lives in the slot, not the stack; child!! fails if the click did not
        // open it.
        val sorting = catalog.childSlot.getState().value.child!!.instance
        assertEquals(SortingOption.Newness, sorting.sortingState.value)
        sorting.selectSorting(SortingOption.PriceAscending)
        // A choice closes the sheet at once and the landing's sorting updates synchronously; only
        // the reload waits.
        assertEquals(null, catalog.childSlot.getState().value.child)
        assertEquals(SortingOption.PriceAscending, landing.getSorting.value)
        env.awaitTrue {
            // The size check stops a list of zero or one price from passing as sorted.
            landing.productPages.value.data?.productsData?.products?.map { it.price }
                ?.let { it.size > 1 && it == it.sorted() } == true
        }

        catalog.goBack()
        // One goBack removes both screens above Main, and the same Main instance remains.
        assertEquals(listOf<Any>(main), catalog.childStack.value.items.map { (it.instance as Child.Main).component })
    }

    /**
     * Through the tab's stack, the all-products listing asks for the filter screen,
     * a brand chosen there and applied comes back to the listing, which shows only that brand.
     */
    @Test
    fun filtersAppliedOnTheListingsFilterScreenNarrowTheListing() {
        val catalog = koin.get<ComponentFactory>().createCatalogComponent(
            DefaultComponentContext(LifecycleRegistry().apply { resume() }),
        ) {}
        fun active() = catalog.childStack.value.active.instance

        (active() as Child.Main).component.requestAllProducts()
        // This button pushes Products directly.
        val listing = (active() as Child.Products).component
        env.awaitTrue { listing.loadState.value.data != null }
        // The !! assumes the listing has loaded; it is called only after the wait above.
        fun brands() = listing.loadState.value.data!!.productsData.products.map { it.brandCode.value }.toSet()
        assertEquals(setOf("chanel", "christian_dior", "lancome", "maybelline"), brands())

        // On the listing, submitSearch pushes the Filter child.
        listing.submitSearch()
        val filter = active() as Child.Filter
        // The filter component has its own stack; its Main child holds the facets and the brand
        // checks.
        val main = (filter.component.childStack.value.active.instance as FilterComponent.Child.Main).component
        env.awaitTrue { main.filterResult.value.data != null }
        // The facets of all the shop's products.
        assertEquals(10, main.filterResult.value.data!!.productAmount)
        main.setBrandChecked("chanel", true)
        main.applyFilters()

        // The Filter child is popped and the original listing instance is back on top.
        assertEquals(listing, (active() as Child.Products).component)
        // On the stub server, 3 of the 10 products are chanel, so the count falls from 10 to 3.
        env.awaitTrue { listing.loadState.value.data?.productsData?.productsAmount == 3 }
        assertEquals(setOf("chanel"), brands())
    }

    /** The same round trip from a category landing: the landing shows the brand. */
    @Test
    fun filtersAppliedOnTheLandingsFilterScreenNarrowTheLanding() {
        val catalog = koin.get<ComponentFactory>().createCatalogComponent(
            DefaultComponentContext(LifecycleRegistry().apply { resume() }),
        ) {}
        fun active() = catalog.childStack.value.active.instance

        val main = (active() as Child.Main).component
        val roots = env.await { main.categoriesState.value.data }
        // A subcategory clicked straight from Main opens its landing without SubcategoryChoosing.
        main.onCategoryClick(roots[0].subcategories.first())
        val landing = (active() as Child.CategoryInfo).component
        fun brands() = landing.productPages.value.data!!.productsData.products.map { it.brandCode.value }.toSet()
        env.awaitTrue { landing.productPages.value.data != null }
        // The landing starts with three brands; ticking lancome should leave only lancome.
        assertEquals(setOf("chanel", "christian_dior", "lancome"), brands())

        landing.onFiltersButtonClick()
        val filter = (active() as Child.Filter).component
        val filterMain = (filter.childStack.value.active.instance as FilterComponent.Child.Main).component
        env.awaitTrue { filterMain.filterResult.value.data != null }
        filterMain.setBrandChecked("lancome", true)
        filterMain.applyFilters()

        assertEquals(landing, (active() as Child.CategoryInfo).component)
        env.awaitTrue { landing.productPages.value.data?.productsData?.products?.map { it.brandCode.value }?.toSet() == setOf("lancome") }
    }

    /** The search's results: a brand chosen on their filter screen narrows them. */
    @Test
    fun aFilterChosenForSearchResultsNarrowsThem() {
        val catalog = koin.get<ComponentFactory>().createCatalogComponent(
            DefaultComponentContext(LifecycleRegistry().apply { resume() }),
        ) {}
        fun active() = catalog.childStack.value.active.instance
        // The results' query is sent after a pause: the main looper's clock has to move.
        val step = java.time.Duration.ofMillis(50)

        (active() as Child.Main).component.onSearchClick()
        (active() as Child.Search).component.onQuerySuggestionClick(SearchQuery("тушь"))
        // The as? cast yields null until the SearchResult screen is on top, so await keeps
        // polling.
        val results = env.await(step) { (active() as? Child.SearchResult)?.component }
        // This is null while results are loading, which keeps the condition false instead of
        // failing.
        fun ids() = results.searchResult().value.data?.productsData?.products?.map { it.offerId.value }?.toSet()
        // The query returns offers 108 and 109; the lancome filter keeps only 108.
        env.awaitTrue(step) { ids() == setOf(108L, 109L) }

        results.onFiltersClick()
        val filter = (active() as Child.Filter).component
        val main = (filter.childStack.value.active.instance as FilterComponent.Child.Main).component
        env.awaitTrue(step) { main.filterResult.value.data != null }
        main.setBrandChecked("lancome", true)
        main.applyFilters()

        // The same results component remains on top after the filter is applied.
        assertEquals(results, (active() as Child.SearchResult).component)
        env.awaitTrue(step) { ids() == setOf(108L) }
    }

    /** A brand hint of the search opens the brand's page over the brands list. */
    @Test
    fun aBrandHintOpensTheBrandsPageOverTheBrandsList() {
        val catalog = koin.get<ComponentFactory>().createCatalogComponent(
            DefaultComponentContext(LifecycleRegistry().apply { resume() }),
        ) {}
        (catalog.childStack.value.active.instance as Child.Main).component.onSearchClick()
        (catalog.childStack.value.active.instance as Child.Search).component.onBrandClick(BrandCode("chanel"))
        val brands = (catalog.childStack.value.active.instance as Child.Brands).component
        // The brand hint opens Brands with BrandDetails pushed over BrandList, so back returns to
        // the list.
        assertEquals(listOf("BrandList", "BrandDetails"), brands.childStack.value.items.map { it.instance::class.simpleName })
    }
}
