/*
 * Exercises the category landing component made by the ComponentFactory from the Koin graph, on
 * the stub shop server. The first test checks the loaded data, the title and the product order. It
 * also checks the recommendations tracker's category-view event, the outputs of the sorting and
 * filter buttons, a new sorting reloading the products, and a subcategory request. The second test
 * opens the landing from a deeplink whose promotion the category does not offer, and waits for the
 * bottom sheet and for scroll position 0. The third renders CategoryLanding in a Robolectric
 * activity and reads both the Compose semantics tree and the view tree. It checks the texts, the
 * ad banner's placement and tracking, a card tap and the card's cart button.
 */
package app.categoryinfo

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
import app.ui.theme.ThemeWrapper
import authtest.AuthTestKoin
import categoryinfo.CategoryLanding
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import app.di8.ComponentFactory
import catalog2.CategoryCode
import com.arkivanov.decompose.DefaultComponentContext
import com.google.gson.Gson
import creativeview.CreativeView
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
import tracker.TechTracker

/**
 * The category landing: the category, its products and banner from the stub shop server,
 * its ad banner, the sorting and filter buttons, a new sorting reordering the products, and a subcategory opened.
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
        // Null until the pages, their products data and the product list are all present, so
        // idleUntil can wait on it.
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
        // Each button only emits an output, and the outputs come in click order.
        assertEquals(
            listOf(
                CategoryScreen.CategoryEvent.SortingRequested(SortingOption.PriceDescending),
                CategoryScreen.CategoryEvent.FilterRequested(code, setOf(code), setOf(code), FilterValues.DEFAULT),
            ),
            outputs.toList(),
        )

        component.setSorting(SortingOption.PriceAscending)
        // setSorting reloads the list: the same six products come back in exactly reversed order.
        idleUntil { ids() == listOf(107L, 103L, 101L, 104L, 105L, 102L) }

        // removeAd is called with the first subcategory, and the output it emits becomes the last
        // entry of outputs.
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
        // Right after construction the scroll position reads 1. The second wait below expects it
        // to become 0.
        assertEquals(1, component.getScrollPosition.value)

        // The promotion ended_sale is not offered by the category, so the bottom sheet appears and
        // the position then resets to 0.
        idleUntil { component.bottomSheet.isVisible().value }
        idleUntil { component.getScrollPosition.value == 0 }
    }

    @Test
    fun theLandingScreenShowsTheCategoryItsSubcategoriesAndProducts() {
        val outputs = mutableListOf<CategoryScreen.CategoryEvent>()
        val component = koin.get<ComponentFactory>().createCategoryInfoComponent(
            categoryCode = CategoryCode("parfyumeriya"),
            componentContext = DefaultComponentContext(LifecycleRegistry().apply { resume() }),
            onOutput = { outputs += it },
            categoryFilters = null,
            sorting = SortingOption.PriceDescending,
        )
        idleUntil { component.productPages.value.data != null }
        val info = component.productPages.value.data!!

        val screen = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        screen.get().setContent { ThemeWrapper(false) { CategoryLanding(component, null, null) } }
        // Idling the main looper composes the landing before the trees are read.
        shadowOf(Looper.getMainLooper()).idle()
        // Clickable rows and cards merge their texts into one node each.
        val texts = texts(screen.get().window.decorView).flatMap { it.split(", ") }
        // The title, the subcategories, the sorting, and the cards (names upper-cased, split at the
        // comma), the dearest first.
        val first = info.productsData.products.first().name.substringBefore(',').uppercase()
        val expected = listOf("Парфюмерия", info.category.subcategories.first().name, "Сначала дороже", first)
        // Keeping expected's own order in the filter means the assertion fails only when a text is
        // missing, and the failure names which one.
        assertEquals(expected, expected.filter { it in texts })

        // The ad banner of the category's placement shows the ad stand-in's creative; its showing
        // and a tap on it reach the tracker.
        val creative = views(screen.get().window.decorView).filterIsInstance<CreativeView>().single()
        assertEquals("andr_ctg1_25_img_fix_1-1", creative.getQuery()!!.placementId)
        // Counts the sent events whose Gson JSON contains the placement id anywhere in it.
        fun adEvents() = TechTracker.apiClient.getApiClient().sent.count { "andr_ctg1_25_img_fix_1-1" in Gson().toJson(it.second) }
        // Showing the banner has already sent one event for the placement.
        assertEquals(1, adEvents())
        // The banner's position in the window picks the clickable node whose top edge matches it,
        // which is the tap target over the banner.
        val at = IntArray(2).also(creative::getLocationInWindow)
        nodes(screen.get().window.decorView).first {
            SemanticsActions.OnClick in it.config && it.boundsInWindow.top.toInt() == at[1]
        }.config[SemanticsActions.OnClick].action!!.invoke()
        // The tap sends exactly one more event.
        assertEquals(2, adEvents())

        // A tap on the first card opens its product page; its cart button opens the quick sheet
        // (add to cart).
        val product = info.productsData.products.first()
        // The first clickable node whose merged text contains the upper-cased name is taken as the
        // card.
        val card = nodes(screen.get().window.decorView).first {
            SemanticsActions.OnClick in it.config && text(it).contains(first)
        }
        card.config[SemanticsActions.OnClick].action!!.invoke()
        // Inside the card, the cart button is the first clickable descendant that has neither text
        // nor a content description.
        val cart = all(card).drop(1).first {
            SemanticsActions.OnClick in it.config && text(it).isEmpty() &&
                it.config.getOrNull(SemanticsProperties.ContentDescription) == null
        }
        cart.config[SemanticsActions.OnClick].action!!.invoke()
        // The card tap gives outputs[0] and the cart button gives outputs[1], and the size check
        // below rules out any other output.
        val page = outputs[0] as CategoryScreen.CategoryEvent.ProductRequested
        assertEquals(listOf(product.offerId, product.productId), listOf(page.offerId, page.productId))
        assertEquals(
            CategoryScreen.CategoryEvent.TelviDexRequested(product.offerId, product.productId, null, null, null),
            outputs[1],
        )
        assertEquals(2, outputs.size)
        // Takes the activity through pause, stop and destroy before the environment is torn down.
        screen.pause().stop().destroy()
    }

    private fun text(node: SemanticsNode) = node.config.getOrNull(SemanticsProperties.Text).orEmpty().joinToString { it.text }

    /**
     * Applies the same join as text to every node and drops the empty results.
     */
    private fun texts(view: View): List<String> = nodes(view)
        .map { it.config.getOrNull(SemanticsProperties.Text).orEmpty().joinToString { t -> t.text } }
        .filter { it.isNotEmpty() }

    private fun nodes(view: View): List<SemanticsNode> = when (view) {
        is RootForTest -> all(view.semanticsOwner.rootSemanticsNode)
        is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * The view followed by all its descendants, in pre-order.
     */
    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    /**
     * Pre-order, as in nodes, so the card itself comes first and drop(1) skips it.
     */
    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
}
