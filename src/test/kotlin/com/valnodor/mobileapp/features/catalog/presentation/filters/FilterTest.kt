package com.valnodor.mobileapp.features.catalog.presentation.filters

import app.catalog.FilterPresenter
import app.catalog.components.createFilterComponent
import app.di8.ComponentFactory
import authtest.AuthTestKoin
import catalog.filters.brands.FilterActions
import catalog2.BrandCode
import catalog2.CategoryCode
import com.arkivanov.decompose.DefaultComponentContext
import com.arkivanov.essenty.lifecycle.LifecycleRegistry
import com.arkivanov.essenty.lifecycle.resume
import filter.FilterTarget
import filter.StoreCode
import filter.FilterValues
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * The catalog's filter screen (job 5): facets of the selection from filters:search, a brand chosen
 * on the main screen, another on the brands screen and a store on the stores screen, applied back
 * to the catalog; resetting an empty selection confirms the empty filters.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FilterTest {

    private val env = AuthTestKoin()
    private val koin = env.start()

    @After
    fun stop() = env.stop()

    // The selection is sent after a pause: the main looper's clock has to move.
    private fun idleUntil(done: () -> Boolean) = env.awaitTrue(Duration.ofMillis(50), done)

    // As the catalog's child factory creates it for a Filter config.
    private fun filter(outputs: MutableList<FilterComponent.FilterState>) = koin.get<ComponentFactory>().createFilterComponent(
        catalogName = null,
        categories = null,
        filterTarget = FilterTarget.Category(setOf(CategoryCode("parfyumeriya"))),
        initialFilters = FilterValues.EMPTY,
        filterParams = null,
        onOutput = { outputs += it },
        componentContext = DefaultComponentContext(LifecycleRegistry().apply { resume() }),
        hasAddress = true,
    )

    private fun FilterComponent.main() = (childStack.value.active.instance as FilterComponent.Child.Main).component

    @Test
    fun brandsAndAStoreChosenOnTheirScreensAreAppliedWithTheirCount() {
        val outputs = mutableListOf<FilterComponent.FilterState>()
        val component = filter(outputs)
        val main: FilterPresenter = component.main()

        idleUntil { main.filterResult.value.data != null }
        assertEquals(6, main.filterResult.value.data!!.productAmount)

        main.setBrandChecked("chanel", true)
        idleUntil { main.filterResult.value.data?.productAmount == 2 }

        main.showAllBrands()
        val brands: FilterActions = (component.childStack.value.active.instance as FilterComponent.Child.Brands).component
        brands.setBrandSelected("lancome", true)
        brands.onConfirmClick()
        assertTrue(component.childStack.value.active.instance is FilterComponent.Child.Main)
        idleUntil { component.main().filterResult.value.data?.productAmount == 3 }

        // The in-store filter: the stores screen lists the shops that hold the selection.
        component.main().onShowAllStoresClick()
        val stores = (component.childStack.value.active.instance as FilterComponent.Child.Stores).component
        idleUntil { stores.filterInfo().value.data?.stores?.isNotEmpty() == true }
        assertEquals(3, stores.filterInfo().value.data!!.stores.first { it.code == StoreCode("msk-arbat") }.amount)
        stores.selectStore("msk-arbat")
        stores.confirmSelection()
        assertTrue(component.childStack.value.active.instance is FilterComponent.Child.Main)

        component.main().applyFilters()
        val selected = outputs.single() as FilterComponent.FilterState.FiltersSelected
        assertEquals(setOf(BrandCode("chanel"), BrandCode("lancome")), selected.filters.brands)
        assertEquals(StoreCode("msk-arbat"), selected.filters.store)
        assertEquals(setOf(CategoryCode("parfyumeriya")), selected.categories)
    }

    @Test
    fun resettingAnEmptySelectionConfirmsTheEmptyFilters() {
        val outputs = mutableListOf<FilterComponent.FilterState>()
        val main = filter(outputs).main()
        idleUntil { main.filterResult.value.data != null }

        main.resetFilters()
        assertEquals(
            listOf(FilterComponent.FilterState.FiltersSelected(FilterValues.EMPTY, emptySet())),
            outputs.toList(),
        )
    }
}
