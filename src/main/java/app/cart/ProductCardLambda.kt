/*
 * Stores the arguments of one ProductSummary call so it can be re-run with a new composer. invoke
 * ignores its incoming flags and passes the saved changedFlags, with 0x1 ORed in, through
 * updateChangedFlags.
 */
package app.cart

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import cart.Cart
import kotlin.jvm.internal.Lambda

class ProductCardLambda(
    val cardState: Cart.Product,
    val isSelected: Boolean,
    val modifier: Modifier,
    val changedFlags: Int,
) : Lambda<Unit>(2),
    (Composer, Int) -> Unit {
    override fun invoke(
        p1: Composer,
        p2: Int,
    ) {
        ProductSummary(
            cardState,
            isSelected,
            modifier,
            p1,
            updateChangedFlags(changedFlags or 0x1),
        )
    }
}
