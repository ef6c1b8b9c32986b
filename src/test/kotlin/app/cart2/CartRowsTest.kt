/*
 * Renders two cart composables in a Robolectric activity and checks what they produce. The summary
 * row's text is read from the Compose semantics tree, found by walking the window's views down to
 * the compose root. The gift row test replaces Coil's global image loader with one whose
 * interceptor records each request's data and fails it, so no image is fetched. The After method
 * resets Coil so that later tests get the default loader again.
 */
package app.cart2

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.cart.productRow
import app.cart.ui.CartItemRow
import app.ui.theme.ThemeWrapper
import cart.Cart
import coil.Coil
import coil.ImageLoader
import coil.intercept.Interceptor
import coil.request.ErrorResult
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The cart's rows: the order summary's quantity row and the cart row's gift. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CartRowsTest {

    @After
    fun reset() = Coil.reset()

    @Test
    fun theSummaryRowShowsTheItemCountInPieces() {
        val product = Cart.SAMPLE.products.first()
        val screen = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        screen.get().setContent { ThemeWrapper(false) { productRow(product, Modifier, currentComposer, 0) } }
        // Running the main looper's queued work finishes the first composition before the
        // semantics are read.
        shadowOf(Looper.getMainLooper()).idle()
        val texts = nodes(screen.get().window.decorView).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.map { it.text }
        // For a sample amount of 2, the row must show the exact text "2 шт".
        assertTrue(texts.toString(), "${product.amount} шт" in texts)
    }

    @Test
    fun theGiftRowLoadsTheGiftsImage() {
        val loaded = mutableListOf<Any>()
        // Each request's data is recorded and the load is failed straight away; the assertion only
        // needs the gift's image to appear among the recorded data.
        val recorder = Interceptor { chain -> loaded += chain.request.data; ErrorResult(null, chain.request, Exception("not loaded")) }
        Coil.setImageLoader(ImageLoader.Builder(RuntimeEnvironment.getApplication()).components { add(recorder) }.build())
        val gift = Cart.Gift.DEFAULT_GIFTS.first()
        val screen = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        screen.get().setContent { ThemeWrapper(false) { CartItemRow(gift) } }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(loaded.toString(), gift.image in loaded)
    }

    /**
     * Walks the views depth-first and, at each compose root, collects every node in its unmerged
     * semantics tree.
     */
    private fun nodes(view: View): List<SemanticsNode> = when (view) {
        is RootForTest -> all(view.semanticsOwner.unmergedRootSemanticsNode)
        is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Returns the node first, followed by its descendants in pre-order.
     */
    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
}
