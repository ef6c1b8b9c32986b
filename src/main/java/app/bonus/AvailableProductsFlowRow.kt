/*
 * Lays out, inside a flow row, one ProductItem per available product and then, when there are
 * gifts, a "+" string followed by one ProductItem per gift. Products come from products, or from
 * fallbackProducts when products is empty, and a null fallback yields no product items. The
 * products share one replaceable group and each sits in its own movable group. The plus sign and
 * each gift get movable groups of their own, keyed by strings built from ids.
 */
package app.bonus

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.internal.ProductModifiers
import app.theme.LocalTypography
import cart.Cart.Gift
import cart.Cart.Product

class AvailableProductsFlowRow(
    val products: List<Product>,
    val gifts: List<Gift>,
    val fallbackProducts: List<Product>?
) : (FlowRowScope, Composer?, Int) -> Unit {

    override operator fun invoke(p1: FlowRowScope, p2: Composer?, changed: Int) {
        // The body is skipped only when the masked flags equal 16 and the composer reports
        // skipping. For example, changed = 16 gives 16 and skips, while changed = 17 stays 17
        // after masking and recomposes the items. A null composer throws at the !!.
        if (changed and 81 == 16 && p2!!.skipping) {
            p2.skipToGroupEnd()
        } else {
            p2!!.startReplaceableGroup(-595746833)
            
            // Falls back to the alternative product list when there are no products
            val list = products.ifEmpty { fallbackProducts ?: emptyList() }
            // Each key carries both id and quantity, so a change of quantity gives that item a
            // different group key.
            list.forEach { product ->
                p2.startMovableGroup(-1680220283, "Available product ${product.id} - ${product.quantity}")
                ProductItem(
                    productImageUrl = product.imageUrl,
                    hasPriceChange = true,
                    selectionState = null,
                    fullPlainTitle = product.quantity,
                    readOnly = false,
                    modifier = ProductModifiers.itemModifier(),
                    isBonusGift = false,
                    price = product.price.toString(),
                    composer = p2,
                    changed = 48,
                    extraFlags = 68
                )
                p2.endMovableGroup()
            }
            
            p2.endReplaceableGroup()
            
            // With an empty gift list neither the plus sign nor any gift item is emitted, and a
            // missing LocalTypography value throws instead of falling back to a default style.
            if (gifts.isNotEmpty()) {
                p2.startMovableGroup(-595717426, "gift_plus_sign")
                P.N4_2.b(
                    "+",
                    Modifier.padding(top = 18.dp),
                    0L,
                    0L,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    (p2.consume(LocalTypography) ?: throw Exception(
                        "CustomTypography is not provided. Did you forget to apply CustomTheme?"
                    )).body.emphasis,
                    p2,
                    54,
                    0,
                    65532
                )
                p2.endMovableGroup()
                
                // Gifts are passed quantity 1 and isBonusGift true, and their price goes in as is
                // rather than through toString.
                for (gift in gifts) {
                    p2.startMovableGroup(-1680181195, "Available gift ${gift.id}")
                    ProductItem(
                        productImageUrl = gift.imageUrl,
                        hasPriceChange = true,
                        selectionState = null,
                        fullPlainTitle = 1,
                        readOnly = false,
                        modifier = ProductModifiers.itemModifier(),
                        isBonusGift = true,
                        price = gift.price,
                        composer = p2,
                        changed = 1575984,
                        extraFlags = 4
                    )
                    p2.endMovableGroup()
                }
            }
        }
    }
}
