/*
 * Holds every argument of one CartControls call so the call can be replayed with a new Composer.
 * The stored flags are ORed with 1 before K.n_2.d, so 6 becomes 7 and 7 stays 7.
 */
package telvidex

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.productlist.ReceiverClickFunction
import app.productlist.ReceiverTapFunction
import app.norneza.ClickReference
import cart2.CartButtonState
import kotlin.jvm.functions.Function2

// Restarts the cart controls composable with updated changed flags.
class ProductDetailsContentRecompose(
    private val modifier: Modifier,
    private val state: CartButtonState,
    private val quantity: Int,
    private val selected: Boolean,
    private val outOfStock: Boolean,
    private val onQuantityChange: ReceiverClickFunction,
    private val onSelected: ReceiverTapFunction,
    private val onAddToCart: ClickReference,
    private val changedFlags: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        // Arguments go in CartControls' positional order: state, quantity, selected, outOfStock,
        // the three callbacks, then the Composer and the flags.
        ToolbarComposables.CartControls(
            state,
            quantity,
            selected,
            outOfStock,
            onQuantityChange,
            onSelected,
            onAddToCart,
            p1,
            K.n_2.d(changedFlags or 1)
        )
    }
}
