package com.valnodor.mobileapp.features.catalog.presentation.filters

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.catalog.FilterPresenter
import app.catalog.FilterScreen
import catalog.filters.brands.BrandsFilterContent
import app.ui.theme.ThemeWrapper
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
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
import filter.FilterInfo
import app.ui.utils.LoadableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import filter.StoreCode
import filter.FilterValues
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * The catalog's filter screen: facets of the selection from filters:search, a brand chosen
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

    /**
     * The price filter, nameplates, promotions and characteristics on the screen: a minimum typed
     * into the price input shows its digits in threes and narrows the selection; a minimum above
     * the dearest product of the selection is marked as an error and not sent; a ticked nameplate,
     * a promotion, then a characteristic's value, narrow it; a ticked category changes the
     * selected categories, a ticked store the chosen store.
     */
    @Test
    @Config(qualifiers = "ru-h2000dp")
    fun aMinimumPriceNameplateAndCharacteristicNarrowTheSelectionAndAnOutOfRangePriceIsNotSent() {
        val main = filter(mutableListOf()).main()
        idleUntil { main.filterResult.value.data != null }
        assertEquals(6, main.filterResult.value.data!!.productAmount)
        val screen = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        val activity = screen.get()
        activity.setContent { ThemeWrapper(false) { FilterScreen(main) } }
        shadowOf(Looper.getMainLooper()).idle()
        fun typeMin(text: String) = nodes(activity.window.decorView).first { SemanticsActions.SetText in it.config }
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        // A row's check box comes just before its name.
        fun tick(text: String) = nodes(activity.window.decorView).first { text(it) == text }.parent!!.children
            .let { row -> row[row.indexOfFirst { text(it) == text } - 1] }.config[SemanticsActions.OnClick].action!!.invoke()

        typeMin("13000")
        idleUntil { main.filterResult.value.data?.productAmount == 3 }
        assertEquals(13000, main.currentFilters.value.minPrice?.amount?.integer)
        // The field groups the digits in threes, with a Russian phone's (no-break) space.
        assertEquals("13 000 ₽", nodes(activity.window.decorView).first { SemanticsActions.SetText in it.config }
            .config[SemanticsProperties.EditableText].text.replace('\u00a0', ' '))
        assertTrue(main.priceIsValid.value)

        typeMin("50000")
        idleUntil { main.minPriceField.error.value != null }
        assertNull(main.currentFilters.value.minPrice)
        assertFalse(main.priceIsValid.value)
        idleUntil { main.filterResult.value.data?.productAmount == 6 }

        typeMin("")
        shadowOf(Looper.getMainLooper()).idle()
        // A row ticked narrows the six products to two; ticked again, all six return.
        fun tickAndUntick(text: String) {
            tick(text)
            idleUntil { main.filterResult.value.data?.productAmount == 2 }
            tick(text)
            idleUntil { main.filterResult.value.data?.productAmount == 6 }
            shadowOf(Looper.getMainLooper()).idle()
        }
        tickAndUntick("Хит продаж")
        // The discount section opens on its header, then its one promotion is ticked.
        nodes(activity.window.decorView).first { text(it) == "Со скидкой" && SemanticsActions.OnClick in it.config }
            .config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
        tickAndUntick("Весенняя акция")
        tick("женский")
        idleUntil { main.filterResult.value.data?.productAmount == 1 }
        val categories = main.selectedCategories.value
        tick("Женская парфюмерия")
        idleUntil { main.selectedCategories.value != categories }
        tick("Арбат")
        idleUntil { main.currentFilters.value.store == StoreCode("msk-arbat") }
        screen.pause().stop().destroy()
    }

    /** The stores screen's retry (its dispose) loads the stores again. */
    @Test
    fun theStoresScreensRetryLoadsTheStoresAgain() {
        val component = filter(mutableListOf())
        component.main().onShowAllStoresClick()
        val stores = (component.childStack.value.active.instance as FilterComponent.Child.Stores).component
        val states = mutableListOf<LoadableState<FilterInfo>>()
        val job = CoroutineScope(Dispatchers.Unconfined).launch { stores.filterInfo().collect { states += it } }
        idleUntil { states.lastOrNull()?.data?.stores?.isNotEmpty() == true && !states.last().loading }
        states.clear()
        stores.dispose()
        idleUntil { states.any { it.loading } }
        job.cancel()
        assertTrue(states.toString(), states.any { it.loading })
    }

    @Test
    fun aClearedMinimumPriceNoLongerNarrowsTheSelection() {
        val main = filter(mutableListOf()).main()
        idleUntil { main.filterResult.value.data != null }
        main.minPriceField.setText("13000")
        idleUntil { main.filterResult.value.data?.productAmount == 3 }

        main.minPriceField.setText("")
        idleUntil { main.filterResult.value.data?.productAmount == 6 }
        assertNull(main.currentFilters.value.minPrice)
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

    @Test
    fun theScreenShowsTheFacetsAndAppliesACheckedBrandWithItsCount() {
        val outputs = mutableListOf<FilterComponent.FilterState>()
        val component = filter(outputs)
        val main = component.main()
        idleUntil { main.filterResult.value.data != null }

        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { ThemeWrapper(false) { FilterScreen(main) } }
        shadowOf(Looper.getMainLooper()).idle()
        var texts = texts(activity)
        // The price inputs with the selection's bounds, the category tree with its counts, the
        // properties and the confirm button with the count.
        assertEquals(listOf("от 9 800", "до 17 400", "Парфюмерия", "Женская парфюмерия", "(4)", "Мужская парфюмерия", "(2)", "В наличии", "(6)"), texts.take(9))
        assertEquals("ПОКАЗАТЬ 6", texts.last())

        main.setBrandChecked("chanel", true)
        idleUntil { main.filterResult.value.data?.productAmount == 2 }
        shadowOf(Looper.getMainLooper()).idle()
        texts = texts(activity)
        assertTrue(texts.toString(), texts.takeLast(2) == listOf("ПОКАЗАТЬ 2", "СБРОСИТЬ"))
        nodes(activity.window.decorView).first { text(it) == "ПОКАЗАТЬ 2" }.config[SemanticsActions.OnClick].action!!.invoke()
        val selected = outputs.single() as FilterComponent.FilterState.FiltersSelected
        assertEquals(setOf(BrandCode("chanel")), selected.filters.brands)

        // The brands screen: the brands of the selection under their letters, the checked one kept.
        main.showAllBrands()
        val brands = (component.childStack.value.active.instance as FilterComponent.Child.Brands).component
        idleUntil { brands.getFilterInfoFlow().value.data != null }
        val brandsActivity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        brandsActivity.setContent { ThemeWrapper(false) { BrandsFilterContent(brands) } }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("C", "Chanel, (2)"), texts(brandsActivity).dropWhile { it != "C" }.take(2))

        // The stores screen, drawn by the filter's own screen for its Stores child: the shops that
        // hold the selection with their counts; a tap on a row selects that store.
        brands.onConfirmClick()
        component.main().onShowAllStoresClick()
        val stores = (component.childStack.value.active.instance as FilterComponent.Child.Stores).component
        idleUntil { stores.filterInfo().value.data?.stores?.isNotEmpty() == true }
        val storesScreen = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        storesScreen.get().setContent { ThemeWrapper(false) { com.valnodor.mobileapp.features.catalog.presentation.filters.FilterScreen(component) } }
        shadowOf(Looper.getMainLooper()).idle()
        val arbat = nodes(storesScreen.get().window.decorView).firstOrNull { text(it).startsWith("Арбат") }
            ?: error(texts(storesScreen.get()).toString())
        assertEquals("Арбат, (2)", text(arbat))
        arbat.config[SemanticsActions.OnClick].action!!.invoke()
        assertEquals(StoreCode("msk-arbat"), stores.filtersState().value.store)
        storesScreen.pause().stop().destroy()
    }

    private fun text(node: SemanticsNode) = node.config.getOrNull(SemanticsProperties.Text).orEmpty().joinToString { it.text }

    private fun texts(activity: ComponentActivity) = nodes(activity.window.decorView).map(::text).filter { it.isNotEmpty() }

    private fun nodes(view: View): List<SemanticsNode> = when (view) {
        is RootForTest -> all(view.semanticsOwner.rootSemanticsNode)
        is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
}
