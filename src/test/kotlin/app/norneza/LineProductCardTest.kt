/*
 * Renders one product tile of a line inside a two-column lazy grid, invokes the click action of
 * every semantics node in the activity's window, and checks that the cart callback received this
 * product's offer id exactly once. The other callbacks passed to the tile ignore their arguments,
 * so only the cart lambda records anything.
 */
package app.norneza

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import app.products.diorLineWithProductsItemUi
import app.ui.theme.ThemeWrapper
import catalog2.OfferId
import norneza.DiorProduct
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A product tile of the shop-in-shop's line grid. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LineProductCardTest {

    @Test
    fun aTilesCartActionReachesTheCartCallback() {
        val product = DiorProduct.products.first()
        val carted = mutableListOf<OfferId>()
        val screen = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        screen.get().setContent {
            ThemeWrapper(false) {
                LazyVerticalGrid(GridCells.Fixed(2)) {
                    // The sixth argument is the cart callback; of its five parameters it keeps
                    // only the offer id.
                    diorLineWithProductsItemUi(product.line, listOf(product), null, emptyList(), { _, _, _, _, _ -> }, { offerId, _, _, _, _ -> carted += offerId }, { _, _ -> })
                }
            }
        }
        shadowOf(Looper.getMainLooper()).idle()
        // Taps every clickable part of the tile: the card, the favourite icon and the cart action.
        nodes(screen.get().window.decorView).mapNotNull { it.config.getOrNull(SemanticsActions.OnClick)?.action }.forEach { it() }
        // A single-element list means the taps on the card and the favourite icon did not reach
        // the cart callback, and the cart action reached it once.
        assertEquals(listOf(product.offerId), carted)
    }

    /**
     * Collects semantics nodes from every Compose root under the view, searching child views depth
     * first.
     */
    private fun nodes(view: View): List<SemanticsNode> = when (view) {
        is RootForTest -> all(view.semanticsOwner.unmergedRootSemanticsNode)
        is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Lists a node before its descendants, recursively; the unmerged tree keeps each clickable
     * child as its own node.
     */
    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
}
