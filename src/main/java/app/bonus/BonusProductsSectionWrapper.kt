/*
 * Calls BonusProductsSection again with the arguments stored in its fields, forwarding the
 * composer it is invoked with. The first flag set gets its low bit forced with or 1 before
 * updateChangedFlags, so 6 becomes 7. The second set goes through updateChangedFlags without that,
 * and flags is handed over as is.
 */
package app.bonus

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import order_placement.ProductAmount
import cart.Cart.Gift
import cart.Cart.Product

class BonusProductsSectionWrapper(
    val products: List<Product>?,
    val availableGifts: List<Gift>,
    val unavailableGifts: List<Gift>,
    val items: List<ProductAmount>,
    val modifier: Modifier,
    val enabled: Boolean,
    val selected: Boolean?,
    val onClick: Function0<Unit>?,
    val onInfoClick: Function0<Unit>,
    val changedFlags: Int,
    val changedFlags2: Int,
    val flags: Int
): Function2<Composer?, Int, Unit> {
    override fun invoke(p1: Composer?, p2: Int) {
        BonusProductsSection(
            products = products,
            availableGifts = availableGifts,
            unavailableGifts = unavailableGifts,
            items = items,
            modifier = modifier,
            enabled = enabled,
            selected = selected,
            onClick = onClick,
            onInfoClick = onInfoClick,
            composer = p1,
            changedFlags = updateChangedFlags(changedFlags or 1),
            changedFlags2 = updateChangedFlags(changedFlags2),
            flags = flags
        )
    }
}
