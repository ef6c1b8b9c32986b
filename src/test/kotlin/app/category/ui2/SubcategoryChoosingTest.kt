/*
 * Drives the subcategory-choosing component made by the ComponentFactory from AuthTestKoin's
 * graph. The component gets a resumed lifecycle, and its outputs are collected in a list. The
 * first test waits for the category to load and renders ComponentContent in a Robolectric
 * activity. It then reads the Compose semantics tree to check the visible texts, clicks nodes, and
 * checks the three output events in order. The second test makes two impression calls and one
 * details request for the same ad product: exactly one AD_IMP and one AD_CLICK must be sent, and
 * ProductRequested must be emitted. The helpers walk the view hierarchy down to each Compose root
 * and flatten its semantics nodes in pre-order.
 */
package app.category.ui2

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.ui.theme.ThemeWrapper
import authtest.AuthTestKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import app.di8.ComponentFactory
import catalog2.AdProduct
import catalog2.CategoryCode
import catalog2.Product
import com.google.gson.Gson
import tracker.TechTracker
import com.arkivanov.decompose.DefaultComponentContext
import com.arkivanov.essenty.lifecycle.LifecycleRegistry
import com.arkivanov.essenty.lifecycle.resume
import components.createSubcategoryChoosingComponent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Choosing a subcategory: the category and its subcategories from the stub shop server, a
 * leaf opening its products, a branch opening the next level, and the all-products link.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SubcategoryChoosingTest {

    private val env = AuthTestKoin()
    /**
     * Starting the graph in an initializer gives each test instance its own graph, and stop tears
     * it down after the test.
     */
    private val koin = env.start()

    @After
    fun stop() = env.stop()

    /**
     * Waits through the environment's awaitTrue until done returns true. Loading runs
     * asynchronously, so reading the data right away could find it missing.
     */
    private fun idleUntil(done: () -> Boolean) = env.awaitTrue(done = done)

    @Test
    fun theSubcategoriesOfACategoryOpenTheirProductsOrTheNextLevel() {
        val outputs = mutableListOf<CategoryViewModel.CategoryEvent>()
        // The trailing lambda receives each output event, and the list keeps the events in the
        // order they were emitted.
        val component = koin.get<ComponentFactory>().createSubcategoryChoosingComponent(
            DefaultComponentContext(LifecycleRegistry().apply { resume() }),
            CategoryCode("parfyumeriya"),
        ) { outputs += it }

        idleUntil { component.productsState.value.data != null }
        val category = component.productsState.value.data!!.category
        assertEquals("Парфюмерия", category.name)
        assertEquals(
            listOf("zhenskaya-parfyumeriya", "muzhskaya-parfyumeriya"),
            category.subcategories.map { it.categoryCode.value },
        )

        // The screen: the all-products link, the subcategories, the toolbar with the category's name.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { ThemeWrapper(false) { ComponentContent(component, Modifier, currentComposer, 0) } }
        // Idling the main looper runs the pending composition, so the semantics tree exists before
        // it is read.
        shadowOf(Looper.getMainLooper()).idle()
        val nodes = nodes(activity.window.decorView)
        // Texts come in pre-order, with text-less nodes dropped, so the toolbar title, which comes
        // after the list, is last.
        assertEquals(
            listOf("Все товары", "Женская парфюмерия", "Мужская парфюмерия", "Парфюмерия"),
            nodes.map(::text).filter { it.isNotEmpty() },
        )
        // These three actions emit, in order, CategoryProductsRequested for the clicked
        // subcategory, SubcategoryRequested for the category passed to onProductClick, and
        // CategoryProductsRequested from the all-products link.
        nodes.first { text(it) == "Женская парфюмерия" }.config[SemanticsActions.OnClick].action!!.invoke()
        component.onProductClick(category)
        nodes.first { text(it) == "Все товары" }.config[SemanticsActions.OnClick].action!!.invoke()
        assertEquals(
            listOf(
                CategoryViewModel.CategoryEvent.CategoryProductsRequested(CategoryCode("zhenskaya-parfyumeriya")),
                CategoryViewModel.CategoryEvent.SubcategoryRequested(CategoryCode("parfyumeriya")),
                CategoryViewModel.CategoryEvent.CategoryProductsRequested(CategoryCode("parfyumeriya")),
            ),
            outputs.toList(),
        )
    }

    /**
     * The product preview's ad cards: an impression is sent once per product, a click sends the
     * ad click and then opens the product page; the category's ad placements come back empty from
     * the stand-in.
     */
    @Test
    fun anAdProductsImpressionIsSentOnceAndItsClickOpensTheProduct() {
        val outputs = mutableListOf<CategoryViewModel.CategoryEvent>()
        val component = koin.get<ComponentFactory>().createSubcategoryChoosingComponent(
            DefaultComponentContext(LifecycleRegistry().apply { resume() }),
            CategoryCode("parfyumeriya"),
        ) { outputs += it }
        idleUntil { component.productsState.value.data != null }
        assertEquals(emptyList<AdProduct>(), component.productsState.value.data!!.adProducts)

        val ad = AdProduct(Product.products.first())
        // The tracker's API client keeps a growing list of sent pairs. Taking its size now lets
        // the test count only the events that follow.
        val sent = TechTracker.apiClient.getApiClient().sent
        val before = sent.size
        component.onCategoryRequested(ad, 320, 100)
        // A repeated impression for the same product sends nothing more.
        component.onCategoryRequested(ad, 320, 100)
        // The details request sends AD_CLICK, then emits ProductRequested, whose arguments do not
        // include the ad or its size.
        component.onProductDetailsRequested(ad.product.offerId, ad.product.productId, null, null, null, ad, 320, 100)

        // The second part of each sent pair is turned into a JSON tree with Gson, and its et field
        // gives the event type.
        val types = sent.drop(before).map { Gson().toJsonTree(it.second).asJsonObject["et"].asString }
        assertEquals(listOf("AD_IMP", "AD_CLICK"), types)
        assertEquals(
            listOf(CategoryViewModel.CategoryEvent.ProductRequested(ad.product.offerId, ad.product.productId, null, null, null)),
            outputs.toList(),
        )
    }

    /**
     * joinToString's default separator is ", ". A node without a Text property gives an empty
     * string.
     */
    private fun text(node: SemanticsNode) = node.config.getOrNull(SemanticsProperties.Text).orEmpty().joinToString { it.text }

    /**
     * Descends through ViewGroups until it reaches a Compose root. The root's semantics tree is
     * used instead of its child views.
     */
    private fun nodes(view: View): List<SemanticsNode> = when (view) {
        is RootForTest -> all(view.semanticsOwner.rootSemanticsNode)
        is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Pre-order: each node comes before its descendants, and siblings keep their tree order.
     */
    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
}
