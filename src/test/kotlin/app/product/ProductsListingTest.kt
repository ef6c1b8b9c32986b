/*
 * Runs the listing component against the shop server under Robolectric, with Koin started per test
 * instance by AuthTestKoin and stopped after each test. The first test drives the component alone.
 * It waits for the first load, checks the order and counts, feeds a sorting dialog's selection
 * back into the listing, and checks that a guest's favourite request raises an authorization event
 * instead of marking a product. The second test renders the listing in an activity with native
 * graphics. It finds nodes by walking Compose semantics from the decor view, taps by dispatching
 * raw touch events at node centres, and reads pixels from PixelCopy screenshots.
 */
package app.product

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.PixelCopy
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionLayout
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.ui.theme.ThemeWrapper
import authtest.AuthTestKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import products.ProductsHolder
import app.di8.ComponentFactory
import catalog2.BrandCode
import catalog2.CategoryCode
import com.arkivanov.decompose.DefaultComponentContext
import com.arkivanov.essenty.lifecycle.LifecycleRegistry
import com.arkivanov.essenty.lifecycle.resume
import app.catalog.components.createSortingComponent
import components.createProductsComponent
import filter.FilterParams
import filter.FilterValues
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
import org.robolectric.annotation.GraphicsMode
import sorting.SortingComponent.SortingOutput

/**
 * A category's product listing and its sorting, from the stub shop server's
 * offers search, built through createProductsComponent; the sorting dialog through
 * createSortingComponent, its choice handed to the listing as the catalog's SortingSheetHandler does.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ProductsListingTest {

    /**
     * AuthTestKoin is created per test instance, so every component below resolves from a new Koin
     * graph.
     */
    private val env = AuthTestKoin()
    /**
     * Koin is started as the instance is built, before any test body asks it for a factory.
     */
    private val koin = env.start()

    @After
    fun stop() = env.stop()

    /**
     * Waits, through the environment's awaitTrue, until the condition holds; every asynchronous
     * load below goes through it.
     */
    private fun idleUntil(done: () -> Boolean) = env.awaitTrue(done = done)

    @Test
    fun aCategoryListingShowsItsProductsInTheChosenOrderAndAGuestsFavouriteIsRefused() {
        val outputs = mutableListOf<ProductsViewModel.ProductsEvent>()
        // The component gets a lifecycle that is already resumed, the state a visible screen's
        // would be in.
        val component = koin.get<ComponentFactory>().createProductsComponent(
            componentContext = DefaultComponentContext(LifecycleRegistry().apply { resume() }),
            onOutput = { outputs += it },
            preconfiguredFilter = FilterParams.All,
            categoryCodes = setOf(CategoryCode("parfyumeriya")),
            sorting = SortingOption.PriceDescending,
            deeplinkFilters = null,
        )
        // Null until the first load has data; the offer ids give the order the listing currently
        // holds.
        fun ids() = component.loadState.value.data?.productsData?.products?.map { it.offerId.value }

        idleUntil { ids() != null }
        // Outside the main search the filters go as plain filters with the categories: the
        // category's products come back, in the chosen order.
        assertEquals(listOf(102L, 105L, 104L, 101L, 103L, 107L), ids())
        // The total count matches the six offers returned in the first page.
        assertEquals(6, component.loadState.value.data!!.productsData.productsAmount)
        // The listing also carries the category's two subcategories, in this order.
        assertEquals(
            listOf("zhenskaya-parfyumeriya", "muzhskaya-parfyumeriya"),
            component.loadState.value.data!!.categories.map { it.categoryCode.value },
        )

        // The sorting dialog opens with the current option; the chosen one reorders the listing.
        component.scrollToTop()
        // scrollToTop emits exactly one event here: a SortingRequested that carries the current
        // option.
        assertEquals(listOf(ProductsViewModel.ProductsEvent.SortingRequested(SortingOption.PriceDescending)), outputs.toList())
        // The callback casts every output to SortingSelected, and each selection is passed on to
        // the listing through selectSorting.
        val sorting = koin.get<ComponentFactory>().createSortingComponent(SortingOption.PriceDescending) { output ->
            component.selectSorting((output as SortingOutput.SortingSelected).sorting)
        }
        assertEquals(SortingOption.PriceDescending, sorting.sortingState.value)
        sorting.selectSorting(SortingOption.PriceAscending)
        assertEquals(SortingOption.PriceAscending, sorting.sortingState.value)
        // The ascending order is exactly the descending list reversed: 102, 105, 104, 101, 103,
        // 107 becomes 107, 103, 101, 104, 105, 102.
        idleUntil { ids() == listOf(107L, 103L, 101L, 104L, 105L, 102L) }

        val signInAsked = mutableListOf<Unit>()
        // The collector runs in its own MainScope, which is cancelled at the end so it does not
        // outlive the test.
        val scope = MainScope()
        koin.get<ErrorHandler>().authorizationFlow.onEach { signInAsked += it }.launchIn(scope)
        val product = component.loadState.value.data!!.productsData.products.first().productId
        // No one is signed in, so the request must lead to a sign-in event, and no product may end
        // up marked as favourite.
        component.setFavorite(product, true)
        idleUntil { signInAsked.isNotEmpty() }
        assertTrue(component.loadState.value.data!!.productsData.products.none { it.isFavorite })
        scope.cancel()
    }

    /**
     * Native graphics mode gives PixelCopy real pixels for the heart and button checks. The
     * qualifiers fix a 360×740 dp window at xxhdpi, so the layout is the same on every run.
     */
    @OptIn(ExperimentalSharedTransitionApi::class)
    @Test
    @Config(qualifiers = "w360dp-h740dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theListingScreenShowsTheServersProducts() {
        val outputs = mutableListOf<ProductsViewModel.ProductsEvent>()
        val component = koin.get<ComponentFactory>().createProductsComponent(
            componentContext = DefaultComponentContext(LifecycleRegistry().apply { resume() }),
            onOutput = { outputs += it },
            preconfiguredFilter = FilterParams.All,
            categoryCodes = setOf(CategoryCode("makiyazh")),
            sorting = SortingOption.PriceDescending,
            deeplinkFilters = null,
        )
        // The filters load first, so their item names are known before the screen's texts are
        // checked.
        idleUntil { component.filters.value.data != null }
        val names = component.filters.value.data!!.items.map { it.name }

        // The catalog's Products child as CatalogChildRenderer draws it: the first row of cards (a name
        // shows upper-cased, its first line up to the comma), under the filters button with the applied count and the sorting;
        // the lipstick out of stock shows that in place of its price. Each card's picture box stays in
        // its own card, under the card's heart (the stub's products have no picture).
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            ThemeWrapper(false) {
                // The listing's renderer needs a shared-transition scope and an animated-content
                // scope, which these two wrappers supply.
                SharedTransitionLayout {
                    AnimatedContent(Unit) { ProductsHolder.renderProductFilters(component, this@SharedTransitionLayout, this, currentComposer, 0, 0) }
                }
            }
        }
        // Runs the pending main-looper work, so the first composition happens before polling
        // starts.
        shadowOf(Looper.getMainLooper()).idle()
        // Waits until more than one heart is on screen and each heart's area has more than one
        // colour. This means the hearts are painted, not a blank fill.
        idleUntil {
            val screen = screenshot(activity)
            val hearts = nodes(activity.window.decorView).filter { it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("is favorite") }
            hearts.size > 1 && hearts.all { colours(screen, it.boundsInWindow).size > 1 }
        }
        // Each node's text values joined with ", ", or an empty string for a node without text.
        val texts = nodes(activity.window.decorView).map(::text)
        assertTrue(texts.toString(), "Фильтры 1" in texts)
        // Only the part of a name before its first ", " is matched, and case is ignored, because
        // the card shows it upper-cased and cut at the comma.
        assertTrue("$names $texts", names.take(2).all { name -> texts.any { it.contains(name.substringBefore(", "), ignoreCase = true) } })
        // A node's texts are joined with ", ", so the out-of-stock card's text ends with its brand
        // and then the stock notice.
        assertTrue(texts.toString(), texts.any { it.endsWith("Maybelline, Нет в наличии") })

        // A finger on the first card opens its product.
        val card = nodes(activity.window.decorView).first { text(it).contains(names[0].substringBefore(", "), ignoreCase = true) }
        // The tap lands at the centre of the first node whose text holds the first product's name.
        val at = card.boundsInWindow.center
        // A DOWN and then an UP at the same point, with time and meta state zero, make a single
        // tap.
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, at.x, at.y, 0))
        }
        shadowOf(Looper.getMainLooper()).idle()
        // single() also checks that the tap produced no other event.
        assertTrue(outputs.toString(), outputs.single() is ProductsViewModel.ProductsEvent.ProductDetailsRequested)

        // Scrolled, the header keeps one filters button beside the sorting.
        nodes(activity.window.decorView).first { SemanticsActions.ScrollBy in it.config }.config[SemanticsActions.ScrollBy].action!!(0f, 2000f)
        shadowOf(Looper.getMainLooper()).idle()
        // Counted by prefix, since the button's text also carries the applied-filter count.
        assertEquals(1, nodes(activity.window.decorView).map(::text).count { it.startsWith("Фильтры") })

        // While a filter is applied (the category counts as one), the kit's solid button over the
        // cards clears the filters at a finger's touch.
        component.applyFilters(FilterValues.DEFAULT.copy(brands = setOf(BrandCode("maybelline"))))
        // resultCount becomes 2 here: the category plus the brand. After clearing, only the
        // category remains, so it drops to 1.
        idleUntil { component.resultCount.value == 2 }
        val clear = nodes(activity.window.decorView).first { text(it).equals("Очистить", ignoreCase = true) }.boundsInWindow
        // The pixel 4 px inside the button's left edge, at its vertical centre, must have the
        // expected opaque ARGB colour, which shows the button is drawn solid.
        assertEquals(0xFF0A0A0A.toInt(), screenshot(activity).getPixel(clear.left.toInt() + 4, clear.center.y.toInt()))
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, clear.center.x, clear.center.y, 0))
        }
        idleUntil { component.resultCount.value == 1 }
    }

    /**
     * Copies the window into an ARGB_8888 bitmap the size of the decor view.
     */
    private fun screenshot(activity: ComponentActivity): Bitmap {
        val shot = Bitmap.createBitmap(activity.window.decorView.width, activity.window.decorView.height, Bitmap.Config.ARGB_8888)
        // The hardware render mode is set only around the request and cleared afterwards, so it
        // applies to this copy alone.
        System.setProperty("robolectric.pixelCopyRenderMode", "hardware")
        var copied = false
        // The listener runs on the main looper and sets copied, which idleUntil waits for; the
        // result code is not read.
        PixelCopy.request(activity.window, shot, { copied = true }, Handler(Looper.getMainLooper()))
        idleUntil { copied }
        System.clearProperty("robolectric.pixelCopyRenderMode")
        return shot
    }

    /** The colours [screen] shows inside [bounds]. */
    private fun colours(screen: Bitmap, bounds: Rect) =
        (bounds.left.toInt() until bounds.right.toInt()).flatMap { x -> (bounds.top.toInt() until bounds.bottom.toInt()).map { screen.getPixel(x, it) } }.toSet()

    /**
     * Empty when the node has no Text property; several text values are joined with ", ".
     */
    private fun text(node: SemanticsNode) = node.config.getOrNull(SemanticsProperties.Text).orEmpty().joinToString { it.text }

    /**
     * Walks the view tree depth-first. Each Compose root contributes its whole semantics tree, and
     * other leaf views contribute nothing.
     */
    private fun nodes(view: View): List<SemanticsNode> = when (view) {
        is RootForTest -> all(view.semanticsOwner.rootSemanticsNode)
        is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Pre-order: the node first, then all its descendants.
     */
    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
}
