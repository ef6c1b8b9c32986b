/*
 * Each test starts an auth test container, builds the shop-in-shop component on a resumed context,
 * and drives it through its child stack and its panes, where the categories sheet lives. The tests
 * wait on the environment for loaded state, then follow the navigation paths: the main page's
 * bestsellers and banners, the sheet's category tree, a category's lines, a line's products, links
 * parsed into category or line chains, and refusal of foreign or short links through
 * MessageService. They also check that a refresh opens no sheet and that the rendered Compose
 * screen and its sheet dialog work. Product clicks come out through onOutput and are collected in
 * outputs.
 */
package app.norneza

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
import com.valnodor.mobileapp.features.catalog.presentation.norneza.NorneZaScreen
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import app.message.domain.SnackbarMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import messages.MessageService
import authtest.AuthTestKoin
import com.arkivanov.decompose.DefaultComponentContext
import com.arkivanov.essenty.lifecycle.LifecycleRegistry
import com.arkivanov.essenty.lifecycle.resume
import com.valnodor.mobileapp.features.catalog.presentation.norneza.NorneZaComponent
import components.createShopInShopComponent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import catalog2.CategoryCode
import catalog2.PositionData
import catalog2.SearchQueryData
import catalog2.SourceData
import norneza.DiorLine
import norneza.ShortDiorCategory
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The brand's shop-in-shop store, built as the catalog builds it through
 * createShopInShopComponent against the stub shop server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ShopInShopTest {

    private val env = AuthTestKoin()

    private val koin = env.start()

    /**
     * Filled by the component's onOutput, so a test can read what went up to the catalog.
     */
    private val outputs = mutableListOf<NorneZaComponent.ProductDetailsRequest>()

    private val shop = koin.get<ComponentFactory>().createShopInShopComponent(
        componentContext = DefaultComponentContext(LifecycleRegistry().apply { resume() }),
        onOutput = { outputs += it },
    )

    @After
    fun stop() = env.stop()

    /**
     * The instance at the top of the child stack; each test casts it to the child kind it expects.
     */
    private fun active() = shop.childStack.value.active.instance

    /**
     * The child shown in the panes slot, null when no sheet is open; tests read the categories
     * sheet's state from it.
     */
    private fun sheet() = shop.panes.getState().value.child?.instance

    @Test
    fun theStoreOpensItsCategoriesSheetACategorysLinesAndALinesProducts() {
        val main = (active() as NorneZaComponent.Child.Main).component
        env.awaitTrue { main.stateStore.value.data != null }
        // The bestsellers: the brand's products, most in stock first.
        assertEquals(listOf(103L, 101L, 102L), main.stateStore.value.data!!.promotionsProducts.bestsellers.map { it.offerId.value })
        assertEquals(listOf("storeapp://catalog/parfyumeriya", "https://store.example/brands/chanel/pomady"), main.stateStore.value.data!!.categoryBanners.map { it.link })

        // The categories sheet holds the brand's category tree from the server.
        main.openCategories()
        // The sheet opens asynchronously, so the test waits for it before reading its category
        // tree.
        val tree = env.await { sheet() }.categories
        assertEquals(listOf("parfyumeriya"), tree.map { it.categoryCode.value })
        assertEquals(
            listOf("zhenskaya-parfyumeriya" to listOf("MISS DIOR", "J'ADORE"), "muzhskaya-parfyumeriya" to listOf("SAUVAGE")),
            tree.single().subCategories.map { it.categoryCode.value to it.lines.map { l -> l.value } },
        )

        // A category with lines opens over the main page with its lines' products.
        shop.updateItems(listOf(ShortDiorCategory(code = CategoryCode("zhenskaya-parfyumeriya"), hasLines = true)))
        // Choosing a category this way closes the sheet, so the panes slot is empty again.
        assertEquals(null, sheet())
        val category = (active() as NorneZaComponent.Child.CategoryWithLinesInfo).component
        // The banner state carries products grouped by line; each pair maps a line name to its
        // offer ids.
        val info = env.await { category.getBannerState().value.data }
        assertEquals(
            listOf("MISS DIOR" to listOf(101L), "J'ADORE" to listOf(102L)),
            info.products.map { (line, products) -> line.value to products.map { it.offerId.value } },
        )

        // A line opens its products; its categories button reopens the sheet on that line.
        category.openLine(DiorLine("MISS DIOR"))
        val line = (active() as NorneZaComponent.Child.LineProducts).component
        val products = env.await { line.loadingState.value.data }
        assertEquals(listOf(101L), products.map { it.offerId.value })
        // After onLoadNextPage, the sheet is expected to be open with this line selected and its
        // top category expanded.
        line.onLoadNextPage()
        assertEquals(DiorLine("MISS DIOR"), env.await { sheet() }.selectedLine)
        assertEquals("parfyumeriya", sheet()!!.expandedCategoryCode?.value)

        // A product goes up to the catalog as a product-details request.
        val product = products.single()
        // The three trailing strings become the query, source and position wrappers of the
        // request, as the expected value below shows.
        line.onCartClick(product.offerId.value, product.productId, "dior", "line", "1")
        assertEquals(
            NorneZaComponent.ProductDetailsRequest.ProductDetailsRequested(
                product.offerId, product.productId, SearchQueryData("dior"), SourceData("line"), PositionData("1"),
            ),
            outputs.single(),
        )
    }

    @Test
    fun aShopLinkOpensItsCategoryChainOrItsLineAndAnotherLinkIsRefused() {
        val main = (active() as NorneZaComponent.Child.Main).component
        // Class names of all stack entries from bottom to top, for comparing navigation chains.
        fun stack() = shop.childStack.value.items.map { it.instance::class.simpleName }

        // Each path segment after the brand is a category; all but the last hold subcategories.
        main.openLink("https://shop.example/brand/christian_dior/parfyumeriya/zhenskaya-parfyumeriya")
        // The two segments after the brand give a subcategory-info page for the first segment and
        // a products page for the last.
        assertEquals(listOf("Main", "CategoryWithSubCategoryInfo", "CategoryProducts"), stack())
        val products = (active() as NorneZaComponent.Child.CategoryProducts).component
        assertEquals(listOf(101L, 102L), env.await { products.pagedProducts.value.data }.map { it.offerId.value })

        // A fragrance category with a line opens the line's products over the category's lines.
        main.openLink("https://shop.example/brand/christian_dior/muzhskie_aromaty/sauvage")
        // The second link replaces everything above Main instead of adding to the previous chain,
        // as the three-entry result shows.
        assertEquals(listOf("Main", "CategoryWithLinesInfo", "LineProducts"), stack())

        // A link that is not the store's is refused with an error message, and the stack stays.
        val messages = mutableListOf<SnackbarMessage>()
        // Unconfined collection starts at once on this thread, so a message emitted afterwards is
        // recorded without a dispatcher having to run.
        CoroutineScope(Dispatchers.Unconfined).launch { koin.get<MessageService>().observe().collect { messages += it } }
        main.openLink("https://other.example/brand/christian_dior/parfyumeriya")
        env.awaitTrue { messages.isNotEmpty() }
        // Matching the earlier chain shows that the refused link left navigation untouched.
        assertEquals(listOf("Main", "CategoryWithLinesInfo", "LineProducts"), stack())
    }

    /** A category's products: a refresh (pull or the error's retry) opens no sheet; the categories button does. */
    @Test
    fun refreshingACategorysProductsOpensNoSheetAndItsCategoriesButtonDoes() {
        val main = (active() as NorneZaComponent.Child.Main).component
        main.openLink("https://shop.example/brand/christian_dior/parfyumeriya/zhenskaya-parfyumeriya")
        val products = (active() as NorneZaComponent.Child.CategoryProducts).component
        env.await { products.pagedProducts.value.data }
        products.onRefresh()
        // Ten idle-and-sleep rounds, about 500 ms in total, let the refresh complete before the
        // test checks that no sheet opened.
        repeat(10) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
        assertEquals(null, sheet())
        // The same ids as before the refresh show that the reload kept the list.
        assertEquals(listOf(101L, 102L), products.pagedProducts.value.data!!.map { it.offerId.value })
        // After onBackClick the test waits until sheet() is non-null.
        products.onBackClick()
        env.await { sheet() }
    }

    /** A store link too short to name the brand is refused with an error message, not a crash. */
    @Test
    fun aShortShopLinkIsRefused() {
        val main = (active() as NorneZaComponent.Child.Main).component
        val messages = mutableListOf<SnackbarMessage>()
        CoroutineScope(Dispatchers.Unconfined).launch { koin.get<MessageService>().observe().collect { messages += it } }
        // The path ends at brand, so no brand segment follows; the test passes once any message
        // arrives.
        main.openLink("https://shop.example/brand")
        env.awaitTrue { messages.isNotEmpty() }
    }

    @Test
    fun theStoreScreenShowsItsMainPageAndItsButtonOpensTheCategoriesSheet() {
        val main = (active() as NorneZaComponent.Child.Main).component
        env.awaitTrue { main.stateStore.value.data != null }
        val screen = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        screen.get().setContent { ThemeWrapper(false) { NorneZaScreen(shop) } }
        shadowOf(Looper.getMainLooper()).idle()
        fun texts() = semanticsNodes(screen.get().window.decorView)
        fun text(node: SemanticsNode) = node.config.getOrNull(SemanticsProperties.Text).orEmpty().joinToString { it.text }
        // Of all nodes that carry text, the first two must be the header and the all-products
        // button.
        assertEquals(listOf("Бренды в магазине", "ВСЕ ТОВАРЫ БРЕНДА"), texts().map(::text).filter { it.isNotEmpty() }.take(2))

        // The button under the banners opens the sheet with the brand's categories.
        texts().first { text(it) == "ВСЕ ТОВАРЫ БРЕНДА" }.config[SemanticsActions.OnClick].action!!.invoke()
        env.await { sheet() }
        // Two seconds of idling let the sheet's dialog finish showing before its window is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // The sheet is a dialog with its own window, so its nodes are found from the latest
        // dialog's decor view, not the activity's.
        val sheet = ShadowDialog.getLatestDialog().window!!.decorView
        assertEquals(listOf("Парфюмерия", "ИСТОРИИ БРЕНДА"), semanticsNodes(sheet).map(::text).filter { it.isNotEmpty() })
        fun stack() = shop.childStack.value.items.map { it.instance::class.simpleName }
        // Waits until a node with exactly this text exists under the root, then invokes its click
        // action.
        fun tap(root: View, text: String) = env.await { semanticsNodes(root).firstOrNull { text(it) == text } }.config[SemanticsActions.OnClick].action!!.invoke()
        // Each call waits for the sheet again and reads the newest dialog, so a reopened sheet is
        // found.
        fun sheetView(): View {
            env.await { sheet() }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            return ShadowDialog.getLatestDialog().window!!.decorView
        }

        // Tapping a category row opens it over the main page and closes the sheet.
        tap(sheet, "Парфюмерия")
        assertEquals(listOf("Main", "CategoryWithSubCategoryInfo"), stack())
        assertEquals(null, sheet())

        // The category's categories button opens the sheet on it: its subcategories and their lines.
        shadowOf(Looper.getMainLooper()).idle()
        // This button is in the activity window, not in the sheet.
        tap(screen.get().window.decorView, "КАТЕГОРИИ")
        tap(sheetView(), "MISS DIOR")
        assertEquals(listOf("Main", "CategoryWithLinesInfo", "LineProducts"), stack())
        (active() as NorneZaComponent.Child.LineProducts).component.onLoadNextPage()
        // Tapping a subcategory row in the reopened sheet rebuilds the stack to Main, its parent
        // category page and the subcategory's lines page.
        tap(sheetView(), "Мужская парфюмерия")
        assertEquals(listOf("Main", "CategoryWithSubCategoryInfo", "CategoryWithLinesInfo"), stack())
        // openCategories is called directly on the main component to reach the histories row in
        // the sheet.
        main.openCategories()
        tap(sheetView(), "ИСТОРИИ БРЕНДА")
        assertEquals("History", stack().last())
        // The histories page is the brand's web page.
        shadowOf(Looper.getMainLooper()).idle()
        // Flattens the view tree depth first, because the web page is a plain Android view and not
        // a Compose node.
        fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
        assertTrue(views(screen.get().window.decorView).any { it is android.webkit.WebView })
        // The activity is torn down inside the test, before stop() shuts the container down.
        screen.pause().stop().destroy()
    }

    /**
     * Uses the merged root node, so the text of a clickable row's children is merged onto the row,
     * and text and click action can be read from one node.
     */
    private fun semanticsNodes(view: View): List<SemanticsNode> = when (view) {
        is RootForTest -> all(view.semanticsOwner.rootSemanticsNode)
        is ViewGroup -> (0 until view.childCount).flatMap { semanticsNodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Preorder: each node first, then its children's subtrees.
     */
    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
}
