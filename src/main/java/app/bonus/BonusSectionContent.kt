/*
 * Calls ProductImageRow with the stored modifier, products, expanded flag and gifts, forwarding
 * the composer it is invoked with. changedFlags gets its low bit set with or 1 before
 * updateChangedFlags, and extraFlags passes through unchanged.
 */
package app.bonus

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import cart.Cart.Gift
import cart.Cart.Product

class BonusSectionContent(
    val modifier: Modifier,
    val products: ArrayList<Product>,
    val expanded: Boolean,
    val gifts: ArrayList<Gift>,
    val changedFlags: Int,
    val extraFlags: Int
): Function2<Composer?, Int, Unit> {
    override fun invoke(p1: Composer?, p2: Int) {
        ProductImageRow(
            modifier = modifier,
            products = products,
            expanded = expanded,
            gifts = gifts,
            composer = p1,
            changed = updateChangedFlags(changedFlags or 1),
            extraFlags = extraFlags
        )
    }
}
