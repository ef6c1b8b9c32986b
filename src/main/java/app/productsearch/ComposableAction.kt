/*
 * Wraps three composable calls as a (Composer, Int) lambda. Kind selects the count icon button,
 * the product details screen or the order list screen, and content and target are cast back to
 * each call's parameter types.
 */
package app.productsearch

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.order.ui2.MainComponent2
import app.order.ui2.OrderListScreens
import productdetail.ProductDetailScreens
import app.product3.ProductDetails
import productdetail.ProductDetailsController

class ComposableAction(
    val changedFlags: Int,
    val kind: Int,
    val content: Any?,
    val target: Any?,
) : (Composer, Int) -> Unit {

    /**
     * CountIconButton uses this constructor to re-invoke itself. The count is stored in
     * changedFlags and kind is fixed to 0.
     */
    constructor(count: Int, changed: Int, modifier: Modifier, onClick: () -> Unit) :
        this(count, 0, onClick, modifier)

    override fun invoke(p1: Composer, p2: Int) {
        when (kind) {
            0 -> {
                val flags = updateChangedFlags(1)
                @Suppress("UNCHECKED_CAST")
                val onClick = content as () -> Unit
                // Because the count is held in changedFlags, it is passed here as the button's
                // count argument.
                CountIconButton(changedFlags, flags, p1, target as Modifier, onClick)
            }
            1 -> {
                ProductDetailScreens.ProductDetailsScreen(
                    content as ProductDetailsController,
                    target as ProductDetails,
                    p1,
                    updateChangedFlags(changedFlags or 1),
                )
            }
            else -> {
                OrderListScreens.OrderListScreen(
                    content as MainComponent2,
                    target as Modifier.Companion,
                    p1,
                    updateChangedFlags(changedFlags or 1),
                )
            }
        }
    }
}
