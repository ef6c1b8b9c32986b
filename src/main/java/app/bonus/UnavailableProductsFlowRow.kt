/*
 * Lays out, inside a flow row, one ProductItem per unavailable product and then, when gifts exist,
 * a "+" string and one ProductItem per gift. There is no fallback list, so an empty products list
 * yields no product items. Products and gifts alike receive the given selectionState and
 * hasPriceChange false. The products share one replaceable group with a movable group each, and
 * the plus sign and each gift have their own string-keyed movable groups.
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

class UnavailableProductsFlowRow(
    val products: List<Product>,
    val gifts: List<Gift>,
    val selectionState: k0.p_2?
) : (FlowRowScope, Composer?, Int) -> Unit {

    override operator fun invoke(p1: FlowRowScope, p2: Composer?, changed: Int) {
        // The body runs unless the masked flags equal 16 and the composer is skipping. For
        // example, changed = 16 with skipping set goes to skipToGroupEnd, while changed = 17 stays
        // 17 after masking and runs the body.
        if (changed and 81 != 16 || !p2!!.skipping) {
            p2!!.startReplaceableGroup(-595637102)
            
            // Keys combine id and quantity, quantity is passed as fullPlainTitle, and price is
            // converted with toString.
            products.forEach { product ->
                p2.startMovableGroup(-1680110490, "Unavailable product ${product.id} - ${product.quantity}")
                ProductItem(
                    productImageUrl = product.imageUrl,
                    hasPriceChange = false,
                    selectionState = selectionState,
                    fullPlainTitle = product.quantity,
                    readOnly = false,
                    modifier = ProductModifiers.itemModifier(),
                    isBonusGift = false,
                    price = product.price.toString(),
                    composer = p2,
                    changed = 48,
                    extraFlags = 64
                )
                p2.endMovableGroup()
            }
            
            p2.endReplaceableGroup()
            
            // Without gifts nothing follows the products; with gifts, a missing LocalTypography
            // value throws rather than using a default style.
            if (gifts.isNotEmpty()) {
                p2.startMovableGroup(-595605294, "unavailable_gift_plus_sign")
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
                
                // Gifts are passed quantity 1, isBonusGift true and their price as is, with
                // extraFlags 0 where products use 64.
                for (gift in gifts) {
                    p2.startMovableGroup(-1680067421, "Unavailable gift ${gift.id}")
                    ProductItem(
                        productImageUrl = gift.imageUrl,
                        hasPriceChange = false,
                        selectionState = selectionState,
                        fullPlainTitle = 1,
                        readOnly = false,
                        modifier = ProductModifiers.itemModifier(),
                        isBonusGift = true,
                        price = gift.price,
                        composer = p2,
                        changed = 1575984,
                        extraFlags = 0
                    )
                    p2.endMovableGroup()
                }
            }
        } else {
            p2!!.skipToGroupEnd()
        }
    }
}
