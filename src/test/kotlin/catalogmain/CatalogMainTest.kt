/*
 * Drives the catalog tab's main component from createCatalogMainComponent against the backend that
 * AuthTestKoin starts, recording every CatalogRequest it emits in order. The first test waits for
 * the categories and the menu to load and checks them. It then composes CatalogMainScreen on a
 * Robolectric activity and taps elements found by text in its semantics tree, mixing those taps
 * with direct calls before comparing the whole request list. The second test checks that each
 * built-in toolbar entry maps to its perfume root category.
 */
package catalogmain

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.di8.ComponentFactory
import app.ui.theme.ThemeWrapper
import authtest.AuthTestKoin
import catalog2.Category
import catalog2.CategoryCode
import catalog2.ToolbarCategory
import catalog2.ToolbarCategoryCode
import catalogmain.MainComponent.CatalogRequest
import com.arkivanov.decompose.DefaultComponentContext
import com.arkivanov.essenty.lifecycle.LifecycleRegistry
import com.arkivanov.essenty.lifecycle.resume
import components.createCatalogMainComponent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The catalog tab's first screen: the root categories from api/v1/catalog/categories and
 * the menu from api/v1/content/menu, built through createCatalogMainComponent; a category opens its
 * subcategories or, without any, its products; the menu's fixed codes open brands and discounts.
 * The screen (CatalogMainScreen) shows the menu and the categories, and a tap opens a category.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CatalogMainTest {

    private val env = AuthTestKoin()
    /**
     * Koin starts when the instance is built; JUnit builds one instance per test, so each test
     * gets its own Koin, stopped again in stop().
     */
    private val koin = env.start()

    @After
    fun stop() = env.stop()

    @Test
    fun theRootCategoriesAndTheMenuOpenTheirScreens() {
        val requests = mutableListOf<CatalogRequest>()
        val main = koin.get<ComponentFactory>().createCatalogMainComponent(
            componentContext = DefaultComponentContext(LifecycleRegistry().apply { resume() }),
            onOutput = { requests += it },
        )
        // The reads below use !!, so both states must hold data first.
        env.idleUntil { main.categoriesState.value.data != null && main.menuState.value.data != null }

        val roots = main.categoriesState.value.data!!
        assertEquals(listOf("parfyumeriya", "makiyazh"), roots.map { it.categoryCode.value })
        assertEquals(listOf("pomady", "tush"), roots[1].subcategories.map { it.categoryCode.value })
        assertEquals(listOf("Парфюмерия", "Макияж", "Бренды"), main.menuState.value.data!!.map { it.name })

        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { ThemeWrapper(false) { CatalogMainScreen(main) } }
        // Runs the pending composition and layout so the semantics tree read below is complete.
        shadowOf(Looper.getMainLooper()).idle()
        val nodes = semanticsNodes(activity.window.decorView)
        fun text(node: SemanticsNode) = node.config.getOrNull(SemanticsProperties.Text).orEmpty().joinToString { it.text }
        // Screen order: the search field, the three menu entries, the two root categories and the
        // all-products button; nodes without text are dropped.
        assertEquals(
            listOf("Поиск", "Парфюмерия", "Макияж", "Бренды", "Парфюмерия", "Макияж", "Смотреть все товары"),
            nodes.map(::text).filter { it.isNotEmpty() },
        )
        // The root category, not the menu entry of the same name.
        nodes.filter { text(it) == "Парфюмерия" }.last().config[SemanticsActions.OnClick].action!!.invoke()
        // A subcategory is expected to give the products request here, not another subcategory
        // choice.
        main.onCategoryClick(roots[1].subcategories[0])
        // "Бренды" appears once, as a menu entry only, so single() finds its node.
        nodes.single { text(it) == "Бренды" }.config[SemanticsActions.OnClick].action!!.invoke()
        main.onMenuItemClick(ToolbarCategory.DISCOUNTS_CATEGORY_CODE)
        // A menu code outside the fixed ones is expected to open that category's products under
        // the same code.
        main.onMenuItemClick(ToolbarCategoryCode("makiyazh"))
        main.requestAllProducts()
        assertEquals(
            listOf(
                CatalogRequest.SubcategoryChoosingRequested(CategoryCode("parfyumeriya")),
                CatalogRequest.CategoryProductsRequested(CategoryCode("pomady")),
                CatalogRequest.BrandsRequested,
                CatalogRequest.DiscountRequested,
                CatalogRequest.CategoryProductsRequested(CategoryCode("makiyazh")),
                CatalogRequest.AllProductsRequested,
            ),
            requests.toList(),
        )
    }

    @Test
    fun eachBuiltInMenuEntryOpensItsOwnRootCategory() {
        val requests = mutableListOf<CatalogRequest>()
        val main = koin.get<ComponentFactory>().createCatalogMainComponent(
            componentContext = DefaultComponentContext(LifecycleRegistry().apply { resume() }),
            onOutput = { requests += it },
        )
        // Called straight after creation, with no wait for loading; the expected requests come
        // without any loaded menu.
        ToolbarCategory.CATEGORIES.forEach { main.onMenuItemClick(it.code) }
        assertEquals(
            Category.perfumeRootCategories.map { CatalogRequest.CategoryProductsRequested(it.categoryCode) },
            requests.toList(),
        )
    }

    /**
     * Walks the views depth-first and, at each Compose root, flattens its merged semantics tree,
     * where a clickable row carries its children's text and the click action.
     */
    private fun semanticsNodes(view: View): List<SemanticsNode> = when (view) {
        is RootForTest -> all(view.semanticsOwner.rootSemanticsNode)
        is ViewGroup -> (0 until view.childCount).flatMap { semanticsNodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Pre-order: a node comes before its descendants.
     */
    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
}
