package app.brands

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
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import productlist.ShopInShopAllProductsContent
import authtest.AuthTestKoin
import catalog2.BrandCode
import catalog2.CategoryCode
import catalog2.Money
import catalog2.MoneyAmount
import catalog2.OfferId
import com.arkivanov.decompose.DefaultComponentContext
import com.arkivanov.essenty.lifecycle.LifecycleRegistry
import com.arkivanov.essenty.lifecycle.resume
import com.valnodor.mobileapp.features.catalog.presentation.brands.BrandsComponent
import com.valnodor.mobileapp.features.catalog.presentation.brands.BrandsContent
import com.valnodor.mobileapp.features.catalog.presentation.brands.RealBrandsComponent
import com.valnodor.mobileapp.features.catalog.presentation.brands.details.BrandDetailsComponent
import components.createBrandsComponent
import filter.PriceFilter
import filter.SortingOption
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A brand's page, opened in the brands stack as the product page and the catalog's deep
 * links open it: the brand, its products and categories from the stub shop server, a new sorting
 * from the sorting sheet, a category tab, the filters screen and a product opened.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BrandPageTest {

    private val env = AuthTestKoin()

    private val koin = env.start()

    private val outputs = mutableListOf<BrandsComponent.Output>()

    private val brands = koin.get<ComponentFactory>().createBrandsComponent(
        componentContext = DefaultComponentContext(LifecycleRegistry().apply { resume() }),
        onOutput = { outputs += it },
    )

    @After
    fun stop() = env.stop()

    private fun await(check: () -> Boolean) = env.awaitTrue(done = check)

    @Test
    fun aBrandPageShowsTheBrandsProductsSortsThemAndOpensFiltersAndAProduct() {
        brands.submitQuery(BrandCode("chanel"), withAllBrands = true)
        val stack = brands.childStack.value
        assertTrue(stack.backStack.single().instance is BrandsComponent.Child.BrandList)
        val page = (stack.active.instance as BrandsComponent.Child.BrandDetails).component
        fun ids() = page.brandState.value.data?.productsData?.products?.map { it.productId.value }

        await { ids() != null }
        val info = page.brandState.value.data!!
        assertEquals("Chanel", info.brand.name)
        val shop = env.server.state.data.products.filter { it.brand == "chanel" }
        assertEquals(shop.map { it.id }, ids())
        assertTrue(info.categories.isNotEmpty())

        // The sorting sheet opens on the page's sorting; the choice reorders the page.
        page.onSortingClick()
        val sheet = brands.bottomSheetSlot.getState().value.child!!.instance
        assertEquals(SortingOption.DEFAULT, sheet.sortingState.value)
        sheet.selectSorting(SortingOption.PriceAscending)
        assertEquals(SortingOption.PriceAscending, page.sorting.value)
        assertEquals(null, brands.bottomSheetSlot.getState().value.child)
        await { ids() == shop.sortedBy { it.price }.map { it.id } }

        // The page, drawn through the brands stack: the name, sorting and filters over the products.
        val screen = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        screen.get().setContent { ThemeWrapper(false) { BrandsContent(brands) } }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
        val shown = allTexts(screen.get().window.decorView)
        assertTrue(shown.toString(), shown.containsAll(listOf("Chanel", "Сначала дешевле", "Фильтры", "ROUGE ALLURE, ПОМАДА")))
        // A category tab narrows the page to that category's products.
        val tab = all(composeRoot(screen.get().window.decorView).semanticsOwner.unmergedRootSemanticsNode)
            .first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "МАКИЯЖ" } }
        generateSequence(tab) { it.parent }.first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
        await { ids() == listOf(106L) }
        screen.pause().stop().destroy()

        val product = info.productsData.products.first()
        page.onProductClick(product.offerId, product.productId, null, null, null)
        assertEquals(
            BrandsComponent.Output.ProductDetailsRequested(product.offerId, product.productId, null, null, null),
            outputs.last(),
        )

        page.onFiltersClick()
        assertTrue(brands.childStack.value.active.instance is BrandsComponent.Child.Filter)
    }

    /** An unknown brand's page (the server answers an error): the error with its retry, on screen. */
    @Test
    @Config(qualifiers = "w360dp-h740dp-mdpi")
    fun anUnknownBrandsPageShowsTheErrorWithItsRetry() {
        brands.submitQuery(BrandCode("nosuchbrand"), withAllBrands = true)
        val page = (brands.childStack.value.active.instance as BrandsComponent.Child.BrandDetails).component
        await { page.brandState.value.errorMessage != null }
        val screen = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        screen.get().setContent { ThemeWrapper(false) { BrandsContent(brands) } }
        // The screen's start may load the page again: the error shows once that load fails too.
        env.awaitTrue(java.time.Duration.ofMillis(20)) {
            val root = composeRoot(screen.get().window.decorView).also { it.measureAndLayoutForTest() }
            val shown = all(root.semanticsOwner.unmergedRootSemanticsNode)
                .filter { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text in listOf("Что-то пошло не так", "Повторить") } }
            shown.count { it.boundsInRoot.width > 0 && it.boundsInRoot.height > 0 } == 2
        }
        screen.pause().stop().destroy()
    }

    /**
     * A catalog link to a brand with a price filter: the stack is built under the brand list, the
     * top page filtered, and a later link with categories narrows the page that is open instead
     * of stacking another one.
     */
    @Test
    fun aCatalogLinkBuildsTheBrandStackAndCategoriesNarrowTheOpenPage() {
        brands.updateState(
            brandCode = BrandCode("chanel"),
            sorting = SortingOption.PriceDescending,
            categories = null,
            filters = null,
            customFilters = null,
            nameplateCodes = null,
            promotionCodes = null,
            priceFilter = PriceFilter(Money(MoneyAmount(10000, 0)), null),
            isBrandListInStack = true,
            isBrandDetailsInStack = true,
        )
        val stack = brands.childStack.value
        assertEquals(3, stack.items.size)
        val page = (stack.active.instance as BrandsComponent.Child.BrandDetails).component
        fun ids() = page.brandState.value.data?.productsData?.products?.map { it.productId.value }
        await { ids() == listOf(105L, 104L) }

        brands.updateState(
            brandCode = BrandCode("chanel"),
            sorting = SortingOption.DEFAULT,
            categories = setOf(CategoryCode("zhenskaya-parfyumeriya")),
            filters = null,
            customFilters = null,
            nameplateCodes = null,
            promotionCodes = null,
            priceFilter = null,
            isBrandListInStack = true,
            isBrandDetailsInStack = true,
        )
        assertEquals(3, brands.childStack.value.items.size)
        assertTrue(page === (brands.childStack.value.active.instance as BrandsComponent.Child.BrandDetails).component)
        await { ids() == listOf(104L) }
    }

    /** Categories for another brand than the open page open that brand's page. */
    @Test
    fun categoriesForAnotherBrandOpenThatBrandsPage() {
        brands.submitQuery(BrandCode("chanel"), withAllBrands = true)
        brands.updateState(
            brandCode = BrandCode("christian_dior"),
            sorting = SortingOption.DEFAULT,
            categories = setOf(CategoryCode("zhenskaya-parfyumeriya")),
            filters = null,
            customFilters = null,
            nameplateCodes = null,
            promotionCodes = null,
            priceFilter = null,
            isBrandListInStack = true,
            isBrandDetailsInStack = true,
        )
        val config = brands.childStack.value.active.configuration as RealBrandsComponent.ChildConfig.BrandDetails
        assertEquals(BrandCode("christian_dior"), config.brandCode)
    }

    /** Opens the shop-in-shop brand's page through the brands stack and waits for it to load. */
    private fun openDiorPage(): BrandDetailsComponent {
        brands.updateState(
            brandCode = BrandCode("christian_dior"),
            sorting = SortingOption.DEFAULT,
            categories = null,
            filters = null,
            customFilters = null,
            nameplateCodes = null,
            promotionCodes = null,
            priceFilter = null,
            isBrandListInStack = false,
            isBrandDetailsInStack = false,
        )
        val page = (brands.childStack.value.active.instance as BrandsComponent.Child.BrandDetails).component
        await { page.brandState.value.data != null }
        return page
    }

    /**
     * The shop-in-shop brand's page: its products in the main child, a category without a landing
     * page opening its products, and the category with one opening the landing's blocks.
     */
    @Test
    fun theShopInShopBrandsPageListsItsProductsAndOpensACategoryAndItsLanding() {
        val page = openDiorPage()
        val categories = page.brandState.value.data!!.brand.norneZaInfo!!.categories
        assertEquals(listOf("parfyumeriya"), categories.map { it.categoryCode.value })

        val main = (page.childStack.value.active.instance as BrandDetailsComponent.Child.Main).component
        await { main.uiState.value.data?.products?.map { it.productId.value } == listOf(101L, 102L, 103L) }

        // The brand page, drawn through the brands stack, shows the main child's products.
        val brandPage = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        brandPage.get().setContent { ThemeWrapper(false) { BrandsContent(brands) } }
        shadowOf(Looper.getMainLooper()).idle()
        val onPage = texts(brandPage.get().window.decorView)
        assertTrue(onPage.toString(), "КАТЕГОРИИ" in onPage && "MISS DIOR, ПАРФЮМЕРНАЯ ВОДА 50 МЛ" in onPage)
        brandPage.pause().stop().destroy()

        page.onNorneZaCategoriesSelected(categories.single().subcategories.filter { it.categoryCode.value == "muzhskaya-parfyumeriya" })
        val all = (page.childStack.value.active.instance as BrandDetailsComponent.Child.AllProducts).component
        await { all.products.value.data?.products?.map { it.productId.value } == listOf(103L) }

        // The all-products screen shows the categories button over the category's product.
        val screen = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        screen.get().setContent { ThemeWrapper(false) { ShopInShopAllProductsContent(all) } }
        shadowOf(Looper.getMainLooper()).idle()
        val shown = texts(screen.get().window.decorView).filter { it.isNotEmpty() }
        assertEquals(listOf("КАТЕГОРИИ", "SAUVAGE, ТУАЛЕТНАЯ ВОДА 100 МЛ", "Dior"), shown.dropLast(1))
        assertEquals("11200", shown.last().filter(Char::isDigit))
        screen.pause().stop().destroy()

        page.onNorneZaCategoriesSelected(categories)
        val landing = (page.childStack.value.active.instance as BrandDetailsComponent.Child.Landing).component
        await { landing.norneZaStateFlow.value.data != null }
        assertEquals(
            listOf("<h1>Ароматы Dior</h1>", "<p>Женские и мужские ароматы Dior</p>"),
            landing.norneZaStateFlow.value.data!!.items.single().blocks.map { it.content },
        )
    }

    /**
     * The shop-in-shop brand page's landing and listing children, drawn through the brands stack:
     * the landing's categories button over its HTML blocks, and the listing's category with a
     * group per subcategory; each screen's categories button opens the brand's categories sheet.
     */
    @Test
    fun theLandingAndListingScreensShowTheirContentAndOpenTheCategoriesSheet() {
        val page = openDiorPage()
        val perfume = page.brandState.value.data!!.brand.norneZaInfo!!.categories.single()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        activity.get().setContent { ThemeWrapper(false) { BrandsContent(brands) } }
        fun shown(): List<String> {
            // Robolectric draws no frames: the clock moves on a frame, and what changed is measured.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            return allTexts(activity.get().window.decorView).filter { it.isNotBlank() }
        }
        fun tap(text: String) {
            val root = activity.get().window.decorView.let(::composeRoot)
            val node = all(root.semanticsOwner.unmergedRootSemanticsNode)
                .first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
            generateSequence(node) { it.parent }.first { SemanticsActions.OnClick in it.config }
                .config[SemanticsActions.OnClick].action!!.invoke()
        }

        // The landing: the categories button and the landing's two HTML blocks.
        page.onNorneZaCategoriesSelected(listOf(perfume))
        val landing = (page.childStack.value.active.instance as BrandDetailsComponent.Child.Landing).component
        await { landing.norneZaStateFlow.value.data != null }
        env.idleUntil { "Ароматы Dior" in shown() }
        assertTrue(shown().toString(), shown().containsAll(listOf("КАТЕГОРИИ", "Ароматы Dior", "Женские и мужские ароматы Dior")))
        tap("КАТЕГОРИИ")
        await { page.norneZaBottomSheetDialogControl.isVisible().value }
        page.norneZaBottomSheetDialogControl.dismiss()

        // The listing of the category as one without a landing page: a group per subcategory.
        page.onNorneZaCategoriesSelected(listOf(perfume.copy(pageId = null)))
        assertTrue(page.childStack.value.active.instance is BrandDetailsComponent.Child.Listing)
        val listing = (page.childStack.value.active.instance as BrandDetailsComponent.Child.Listing).component
        @Suppress("UNCHECKED_CAST")
        fun groups() = (listing.getScrollState().value as app.ui.utils.LoadableState<List<app.brand2.NorneZaGroupedProducts>>).data
        await { groups() != null }
        assertEquals(perfume.subcategories.map { it.categoryCode }, groups()!!.map { it.category.categoryCode })
        // The first group fits the screen: the category, the button, the group's name and products.
        env.idleUntil { "J'ADORE, ПАРФЮМЕРНАЯ ВОДА 100 МЛ" in shown() }
        assertTrue(shown().toString(), shown().containsAll(listOf(perfume.name, "В КАТАЛОГ БРЕНДА", groups()!!.first().category.name,
            "MISS DIOR, ПАРФЮМЕРНАЯ ВОДА 50 МЛ", "J'ADORE, ПАРФЮМЕРНАЯ ВОДА 100 МЛ")))
        tap("В КАТАЛОГ БРЕНДА")
        await { page.norneZaBottomSheetDialogControl.isVisible().value }
        activity.pause().stop().destroy()
    }

    private fun composeRoot(view: View): RootForTest = when (view) {
        is RootForTest -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOf { runCatching { composeRoot(view.getChildAt(it)) }.getOrNull() }
        else -> error("no compose root")
    }

    /** The semantics texts and the texts of the Android views (the HTML blocks' TextViews). */
    private fun allTexts(view: View): List<String> =
        (if (view is RootForTest) texts(view.also { it.measureAndLayoutForTest() }) else emptyList()) +
            (if (view is android.widget.TextView) listOf(view.text.toString().trim()) else emptyList()) +
            (if (view is ViewGroup) (0 until view.childCount).flatMap { allTexts(view.getChildAt(it)) } else emptyList())

    private fun texts(view: View): List<String> = when (view) {
        is RootForTest -> all(view.semanticsOwner.unmergedRootSemanticsNode).map { node ->
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().joinToString { it.text }
        }
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
}
