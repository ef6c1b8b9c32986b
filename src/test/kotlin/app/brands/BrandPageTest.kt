package app.brands

import app.di8.ComponentFactory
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
 * A brand's page (job 2), opened in the brands stack as the product page and the catalog's deep
 * links open it: the brand, its products and categories from the stub shop server, a new sorting
 * from the sorting sheet, the filters screen and a product opened.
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

        val product = info.productsData.products.first()
        page.onProductClick(product.offerId, product.productId, null, null, null)
        assertEquals(
            BrandsComponent.Output.ProductDetailsRequested(product.offerId, product.productId, null, null, null),
            outputs.last(),
        )

        page.onFiltersClick()
        assertTrue(brands.childStack.value.active.instance is BrandsComponent.Child.Filter)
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

    /**
     * The shop-in-shop brand's page: its products in the main child, a category without a landing
     * page opening its products, and the category with one opening the landing's blocks.
     */
    @Test
    fun theShopInShopBrandsPageListsItsProductsAndOpensACategoryAndItsLanding() {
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
        val categories = page.brandState.value.data!!.brand.norneZaInfo!!.categories
        assertEquals(listOf("parfyumeriya"), categories.map { it.categoryCode.value })

        val main = (page.childStack.value.active.instance as BrandDetailsComponent.Child.Main).component
        await { main.uiState.value.data?.products?.map { it.productId.value } == listOf(101L, 102L, 103L) }

        page.onNorneZaCategoriesSelected(categories.single().subcategories.filter { it.categoryCode.value == "muzhskaya-parfyumeriya" })
        val all = (page.childStack.value.active.instance as BrandDetailsComponent.Child.AllProducts).component
        await { all.products.value.data?.products?.map { it.productId.value } == listOf(103L) }

        page.onNorneZaCategoriesSelected(categories)
        val landing = (page.childStack.value.active.instance as BrandDetailsComponent.Child.Landing).component
        await { landing.norneZaStateFlow.value.data != null }
        assertEquals(
            listOf("<h1>Ароматы Dior</h1>", "<p>Женские и мужские ароматы Dior</p>"),
            landing.norneZaStateFlow.value.data!!.items.single().blocks.map { it.content },
        )
    }
}
